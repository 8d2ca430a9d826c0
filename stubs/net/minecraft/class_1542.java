// Stand-in for Minecraft's ItemEntity (class_1542): a stack dropped into the level at a position.
package net.minecraft;

public record class_1542(class_1799 stack, double x, double y, double z) {
}
