// Stand-in for Minecraft's integrated server: its level and its players.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/**
 * Holds just one overworld; tickServer ticks only the players.
 */
public final class MinecraftServer {
    private final Level overworld = new Level(false);
    private final PlayerList playerList = new PlayerList(this);

    public Level overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void tickServer() {
        List.copyOf(playerList.getPlayers()).forEach(ServerPlayer::tick);
    }
}
