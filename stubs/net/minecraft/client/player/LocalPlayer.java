// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class LocalPlayer extends Player {
    private final Minecraft minecraft;
    public final ClientPacketListener connection;

    public LocalPlayer(Minecraft minecraft, ClientPacketListener connection, UUID uuid) {
        super(minecraft.level, uuid);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    /** Tells the server the menu closed, then closes it and its screen here. */
    @Override
    public void closeContainer() {
        connection.serverPlayer.doCloseContainer();
        super.closeContainer();
        minecraft.setScreen(null);
    }

    /** Asks the server to respawn its dead player. */
    public void respawn() {
        ServerPlayer dead = connection.serverPlayer;
        if (!dead.isAlive()) {
            dead.server.getPlayerList().respawn(dead, false);
        }
    }
}
