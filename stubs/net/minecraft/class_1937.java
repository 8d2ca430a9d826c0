// Stand-in for Minecraft's World / Level (class_1937): client or server side, game rules,
// registries and the items dropped into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1937 {
    public final boolean field_9236;
    final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    private final class_1928 gameRules = new class_1928();
    public final List<class_1542> items = new ArrayList<>();

    public class_1937(boolean isClient) {
        field_9236 = isClient;
    }

    public class_1928 method_8450() {
        return gameRules;
    }
}
