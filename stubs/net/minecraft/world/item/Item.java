// Stand-in for Minecraft's Item: an item type with its registry id and max stack size.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class Item {
    private static final Map<String, Item> BY_ID = new HashMap<>();
    private final String id;
    private final int maxStackSize;

    Item(String id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        BY_ID.put(id, this);
    }

    /** The registered item, or air for an unknown id. */
    public static Item byId(String id) {
        Item air = Items.AIR;
        return BY_ID.getOrDefault(id, air);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        return id;
    }
}
