// Stand-in for Minecraft's Items: the item types the stand-in game knows.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("minecraft:air", 64);
    public static final Item STONE = new Item("minecraft:stone", 64);
    public static final Item DIAMOND = new Item("minecraft:diamond", 64);
    public static final Item ENDER_PEARL = new Item("minecraft:ender_pearl", 16);
    public static final Item DIAMOND_SWORD = new Item("minecraft:diamond_sword", 1);

    private Items() {
    }
}
