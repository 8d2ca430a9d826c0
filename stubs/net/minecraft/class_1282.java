// Stand-in for Minecraft's DamageSource (class_1282): what killed the player; nothing here reads it.
package net.minecraft;

public final class class_1282 {
}
