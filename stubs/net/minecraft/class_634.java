// Stand-in for Minecraft's ClientPlayNetworkHandler / ClientPacketListener (class_634): the
// client's connection, a loopback to its server player in this integrated game.
package net.minecraft;

public final class class_634 {
    public final class_3222 player;
    public int packetsSent;

    public class_634(class_3222 player) {
        this.player = player;
    }
}
