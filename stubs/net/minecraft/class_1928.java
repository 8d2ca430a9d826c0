// Stand-in for Minecraft's GameRules (class_1928): boolean rules by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1928 {
    public static final class_4313 field_19389 = new class_4313("keepInventory");

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) {
        return values.getOrDefault(key, false);
    }

    public void set(class_4313 key, boolean value) {
        values.put(key, value);
    }

    /** Stand-in for a game rule key (class_4313). */
    public record class_4313(String name) {
    }
}
