// Stand-in for Minecraft's client: its level, player, screen, mouse and connection to the integrated server.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
    /** The window's GUI-scaled size that screens are laid out in. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static Minecraft instance;
    public final Level level = new Level(true);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public LocalPlayer player;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    private final MinecraftServer singleplayerServer = new MinecraftServer();
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Joins the integrated world as the player with this id. */
    public void joinWorld(UUID playerId) {
        connection = new ClientPacketListener(this);
        gameMode = new MultiPlayerGameMode(connection);
        singleplayerServer.getPlayerList().placeNewPlayer(connection, new ServerPlayer(singleplayerServer, playerId));
    }

    /** Leaves the world: the screen closes, then the server saves and removes the player. */
    public void disconnect() {
        setScreen(null);
        singleplayerServer.getPlayerList().remove(connection.serverPlayer);
        connection = null;
        gameMode = null;
        player = null;
    }

    /** Hook site, screen closing: Forge and NeoForge post ScreenEvent.Closing before the old screen's removed(). */
    public void setScreen(Screen screen) {
        Screen old = this.screen;
        this.screen = screen;
        if (old != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ScreenEvent.Closing(old));
            old.removed();
        }
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** One frame: the server's players and the client's player tick, then the open screen renders. */
    public void runTick() {
        singleplayerServer.tickServer();
        if (player != null) {
            player.tick();
        }
        if (screen != null) {
            // Hook site, screen render: Forge and NeoForge post ScreenEvent.Render.Pre before drawing (nothing is drawn here).
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen));
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ScreenEvent.Render.Pre(screen));
        }
    }
}
