// Stand-in for Minecraft's ClientPlayerEntity / LocalPlayer (class_746): the client's own player.
package net.minecraft;

public final class class_746 extends class_1657 {
    public class_746(class_1937 level) {
        super(level);
    }
}
