// Stand-in for Minecraft's ServerPlayer: the server's player, its menu sync, closing and respawn copy.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** The client end of this player's loopback connection; null until logged in. */
    public ClientPacketListener connection;
    private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
        @Override
        public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried) {
            connection.handleContainerContent(menu.containerId, items, carried);
        }

        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            connection.handleContainerSetSlot(menu.containerId, slot, stack);
        }

        @Override
        public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
            connection.handleContainerSetSlot(menu.containerId, -1, stack);
        }
    };

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        super(server.overworld(), uuid);
        this.server = server;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public void initInventoryMenu() {
        inventoryMenu.setSynchronizer(containerSynchronizer);
    }

    /** The client closed the open menu. */
    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /** Hook site, respawn copy: NeoForge copies the old player's attachments, Forge posts PlayerEvent.Clone with the old player. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        if (keepEverything || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY) || old.isSpectator()) {
            getInventory().replaceWith(old.getInventory());
        }
        gameMode = old.gameMode;
        copyAttachmentsFrom(old, level().registryAccess(), keepEverything);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old));
    }
}
