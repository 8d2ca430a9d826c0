// Stand-in for Minecraft's Items (class_1802): the few items the runs use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = new class_1792("minecraft:air", 64);
    public static final class_1792 STONE = new class_1792("minecraft:stone", 64);
    public static final class_1792 DIAMOND = new class_1792("minecraft:diamond", 64);
    public static final class_1792 ENDER_PEARL = new class_1792("minecraft:ender_pearl", 16);

    private class_1802() {
    }
}
