// Stand-in for Minecraft's Drawable / Renderable (class_4068); nothing is drawn here.
package net.minecraft;

public interface class_4068 {
}
