// Stand-in for Minecraft's PlayerList: login, logout, respawn and the saved player data.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** The world's saved player data by player id (its playerdata files). */
    public final Map<UUID, CompoundTag> playerData = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void save(ServerPlayer player) {
        playerData.put(player.getUUID(), player.saveWithoutId(new CompoundTag()));
    }

    public void load(ServerPlayer player) {
        CompoundTag tag = playerData.get(player.getUUID());
        if (tag != null) {
            player.load(tag);
        }
    }

    /** Hook site, login: Forge and NeoForge post PlayerLoggedInEvent once the client has its player and menu. */
    public void placeNewPlayer(ClientPacketListener connection, ServerPlayer player) {
        load(player);
        players.add(player);
        connection.handleLogin(player);
        player.initInventoryMenu();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Logout: the open menu closes, the player is saved and leaves the level. */
    public void remove(ServerPlayer player) {
        player.doCloseContainer();
        save(player);
        players.remove(player);
        player.discard();
    }

    /**
     * Hook site, respawn: the old player leaves the level, a new one is made and restored from it
     * (Forge's Clone, NeoForge's attachment copy), the client gets a new player, then Forge and
     * NeoForge post PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.discard();
        ServerPlayer player = new ServerPlayer(server, old.getUUID());
        player.restoreFrom(old, keepEverything);
        players.add(player);
        old.connection.handleLogin(player);
        player.initInventoryMenu();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
