// Stand-in for Minecraft's Item (class_1792): an id and a max stack size, registered by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1792 {
    private static final Map<String, class_1792> REGISTRY = new HashMap<>();

    private final String id;
    private final int maxCount;

    class_1792(String id, int maxCount) {
        this.id = id;
        this.maxCount = maxCount;
        REGISTRY.put(id, this);
    }

    static class_1792 byId(String id) {
        return REGISTRY.getOrDefault(id, class_1802.AIR);
    }

    int maxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return id;
    }
}
