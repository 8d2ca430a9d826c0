// Stand-in for Minecraft's DrawContext / GuiGraphics (class_332): nothing is drawn here.
package net.minecraft;

public final class class_332 {
}
