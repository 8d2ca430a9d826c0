package com.lanribex.neoforge;

import com.lanribex.neoforge.inventory.InventoryPageController;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.items.ItemStackHandler;

/** The stand-in game started once per test JVM with the mod from neoforge.mods.toml, and what a player does in it. */
final class NeoForgeGame {
    static Minecraft minecraft;
    private static boolean started;

    private NeoForgeGame() {
    }

    /** A new client joins as a new player whose saved data is the given tag (or none). */
    static ServerPlayer join(CompoundTag saved) throws Exception {
        if (!started) {
            ModLoader.loadMods(Dist.CLIENT);
            started = true;
        }
        minecraft = new Minecraft();
        UUID id = UUID.randomUUID();
        if (saved != null) {
            minecraft.getSingleplayerServer().getPlayerList().playerData.put(id, saved);
        }
        minecraft.joinWorld(id);
        return server();
    }

    static ServerPlayer server() {
        return minecraft.getConnection().serverPlayer;
    }

    /** Saved player data: vanilla inventory items, and the mod's extra and pending handlers when not null. */
    static CompoundTag saved(ListTag inventory, CompoundTag extra, CompoundTag pending) {
        CompoundTag attachments = new CompoundTag();
        if (extra != null) {
            attachments.put("lanribex:extra_inventory", extra);
        }
        if (pending != null) {
            attachments.put("lanribex:pending_carried", pending);
        }
        CompoundTag data = new CompoundTag();
        data.put("Inventory", inventory == null ? new ListTag() : inventory);
        data.put("neoforge:attachments", attachments);
        return data;
    }

    static CompoundTag handler(int size, ListTag items) {
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", size);
        return tag;
    }

    /** Pairs of slot, item and count. */
    static ListTag items(Object... slotItemCount) {
        ListTag items = new ListTag();
        for (int i = 0; i < slotItemCount.length; i += 3) {
            CompoundTag tag = new CompoundTag();
            tag.putInt("Slot", (Integer) slotItemCount[i]);
            items.add(new ItemStack((Item) slotItemCount[i + 1], (Integer) slotItemCount[i + 2]).save(null, tag));
        }
        return items;
    }

    static ItemStackHandler extra(Player player) {
        return player.getData(LanriBex.EXTRA_INVENTORY);
    }

    static boolean extraPage(Player player) {
        return InventoryPageController.isExtra(player.inventoryMenu);
    }

    /** The item the client's inventory menu shows in a slot, e.g. "16 minecraft:ender_pearl". */
    static String shown(int slot) {
        return minecraft.player.inventoryMenu.getSlot(slot).getItem().toString();
    }

    static void openInventory() {
        minecraft.setScreen(new InventoryScreen(minecraft.player));
    }

    static Button tab(String label) {
        return (Button) minecraft.screen.children().stream()
                .filter(child -> ((Button) child).getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    /** Clicks the tab button at its position, then a frame passes. */
    static void press(String label) {
        Button button = tab(label);
        minecraft.mouseHandler.onPress(button.getX() + 1, button.getY() + 1, 0);
        minecraft.runTick();
    }

    /** Left-clicks a menu slot of the open screen at its position. */
    static void click(int slotId) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        Slot slot = screen.getMenu().getSlot(slotId);
        minecraft.mouseHandler.onPress(screen.getGuiLeft() + slot.x + 1, screen.getGuiTop() + slot.y + 1, 0);
    }

    /** Number key 1..9 (button 0..8) over a menu slot. */
    static void key(int slotId, int button) {
        minecraft.gameMode.handleInventoryMouseClick(0, slotId, button, ClickType.SWAP, minecraft.player);
    }
}
