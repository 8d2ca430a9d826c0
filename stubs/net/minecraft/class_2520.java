// Stand-in for Minecraft's NbtElement / Tag (class_2520).
package net.minecraft;

public interface class_2520 {
    /** The tag type: 9 list, 10 compound. */
    byte method_10711();
}
