// Stand-in for Minecraft's ClientPacketListener: the client end of the in-memory link to its server player.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.SimpleChannel;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketListener {
    private final Minecraft minecraft;
    /** The server end of this link. */
    public ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Login and respawn: the client makes a new player of its own for the server's. */
    public void handleLogin(ServerPlayer player) {
        serverPlayer = player;
        player.connection = this;
        minecraft.player = new LocalPlayer(minecraft, this, player.getUUID());
    }

    public void handleContainerContent(int containerId, List<ItemStack> items, ItemStack carried) {
        AbstractContainerMenu menu = menu(containerId);
        if (menu != null) {
            for (int i = 0; i < items.size(); i++) {
                menu.getSlot(i).set(items.get(i));
            }
            menu.setCarried(carried);
        }
    }

    /** Slot -1 is the carried stack. */
    public void handleContainerSetSlot(int containerId, int slot, ItemStack stack) {
        AbstractContainerMenu menu = menu(containerId);
        if (menu != null && slot == -1) {
            menu.setCarried(stack);
        } else if (menu != null) {
            menu.getSlot(slot).set(stack);
        }
    }

    private AbstractContainerMenu menu(int containerId) {
        LocalPlayer player = minecraft.player;
        return containerId == 0 ? player.inventoryMenu : containerId == player.containerMenu.containerId ? player.containerMenu : null;
    }

    /** Hook site, custom payload to the server: Forge's channels or NeoForge's payload registry decode and handle it there. */
    public void send(ResourceLocation channel, FriendlyByteBuf data) {
        SimpleChannel.receive(channel, data, serverPlayer);
        NetworkRegistry.receive(channel, data, serverPlayer);
    }

    /** Hook site, custom payload from the server: Forge's channels or NeoForge's payload registry decode and handle it here. */
    public void handleCustomPayload(ResourceLocation channel, FriendlyByteBuf data) {
        SimpleChannel.receive(channel, data, null);
        NetworkRegistry.receive(channel, data, null);
    }
}
