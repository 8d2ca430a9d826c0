// Stand-in for Minecraft's ItemGroup / CreativeModeTab (class_1761): two of the creative tabs.
package net.minecraft;

public final class class_1761 {
    public static final class_1761 BUILDING_BLOCKS = new class_1761();
    public static final class_1761 INVENTORY = new class_1761();

    private class_1761() {
    }
}
