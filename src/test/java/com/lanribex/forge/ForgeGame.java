// Test helper: one game of the Forge stand-in with one player, and what that player does and sees.
package com.lanribex.forge;

import com.lanribex.forge.inventory.ExtraInventory;
import com.lanribex.forge.inventory.ExtraInventoryCapability;
import com.lanribex.forge.inventory.InventoryPageController;

import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

final class ForgeGame {
    static final UUID ID = UUID.nameUUIDFromBytes("Player".getBytes());
    final Minecraft mc = new Minecraft();

    /** Logs in with saved data: vanilla inventory items and the mod's capability tag (or none). */
    void login(List<CompoundTag> vanilla, CompoundTag modData) {
        ListTag inventory = new ListTag();
        inventory.addAll(vanilla);
        CompoundTag data = new CompoundTag();
        data.put("Inventory", inventory);
        if (modData != null) {
            CompoundTag caps = new CompoundTag();
            caps.put("lanribex:extra_inventory", modData);
            data.put("ForgeCaps", caps);
        }
        mc.getSingleplayerServer().getPlayerList().playerData.put(ID, data);
        mc.joinWorld(ID);
    }

    /** A saved item in the given slot. */
    CompoundTag at(int slot, Item item, int count) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Slot", slot);
        return (CompoundTag) new ItemStack(item, count).save(mc.level.registryAccess(), tag);
    }

    /** The capability tag as the mod saves it: the extra items and the pending stack. */
    static CompoundTag modData(CompoundTag inventory, CompoundTag pending) {
        CompoundTag tag = new CompoundTag();
        tag.put("Inventory", inventory);
        tag.put("PendingCarried", pending);
        return tag;
    }

    /** An item handler's saved data. */
    static CompoundTag handler(int size, CompoundTag... items) {
        ListTag list = new ListTag();
        list.addAll(List.of(items));
        CompoundTag tag = new CompoundTag();
        tag.put("Items", list);
        tag.putInt("Size", size);
        return tag;
    }

    /** A pending stack arrives with saved data: the player's own save with it, read back. */
    void givePending(Item item, int count) {
        CompoundTag data = sp().saveWithoutId(new CompoundTag());
        data.getCompound("ForgeCaps").getCompound("lanribex:extra_inventory").put("PendingCarried", handler(1, at(0, item, count)));
        sp().load(data);
    }

    ServerPlayer sp() {
        return mc.getConnection().serverPlayer;
    }

    ExtraInventory capability() {
        return ExtraInventoryCapability.require(sp());
    }

    void openInventory() {
        mc.setScreen(new InventoryScreen(mc.player));
    }

    AbstractContainerScreen<?> screen() {
        return (AbstractContainerScreen<?>) mc.screen;
    }

    /** A frame (the player sees the screen), a left press at a point, then a frame. */
    void pressAt(int x, int y) {
        mc.runTick();
        mc.mouseHandler.onPress(x, y, 0);
        mc.runTick();
    }

    void press(String tab) {
        for (Object child : mc.screen.children()) {
            if (((Button) child).getMessage().getString().equals(tab)) {
                pressAt(((Button) child).getX() + 1, ((Button) child).getY() + 1);
            }
        }
    }

    void click(int slotId) {
        Slot slot = screen().getMenu().getSlot(slotId);
        pressAt(screen().getGuiLeft() + slot.x + 1, screen().getGuiTop() + slot.y + 1);
    }

    void key(int slotId, int key) {
        mc.gameMode.handleInventoryMouseClick(0, slotId, key, ClickType.SWAP, mc.player);
    }

    /** A select-page payload as the client would send it: message id, then the given bytes. */
    void send(int... bytes) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        for (int value : bytes) {
            buffer.writeByte(value);
        }
        mc.getConnection().send(LanriBex.id("main"), buffer);
    }

    /** The tabs as shown: label, position from the screen's left/top, size, tooltip and state. */
    String tabs() {
        StringJoiner out = new StringJoiner(" | ");
        for (Object child : mc.screen.children()) {
            Button b = (Button) child;
            out.add(b.getMessage().getString() + " " + (b.getX() - screen().getGuiLeft()) + "," + (b.getY() - screen().getGuiTop())
                    + " " + b.getWidth() + "x" + b.getHeight() + " " + b.getTooltip().message().getString()
                    + (b.visible ? b.active ? " active" : "" : " hidden"));
        }
        return out.toString();
    }

    /** The client's page, then the server's. */
    String pages() {
        return (InventoryPageController.isExtra(mc.player.inventoryMenu) ? "2/" : "1/")
                + (InventoryPageController.isExtra(sp().inventoryMenu) ? 2 : 1);
    }

    /** The client's menu slots 9..44 that hold something. */
    String shown() {
        return items(i -> mc.player.inventoryMenu.getSlot(i).getItem(), 9, 45);
    }

    String cursor() {
        return name(mc.player.inventoryMenu.getCarried());
    }

    String extra() {
        return items(capability().handler()::getStackInSlot, 0, capability().handler().getSlots());
    }

    String vanilla() {
        return items(sp().getInventory()::getItem, 0, 36);
    }

    String pending() {
        return name(capability().pendingCarried().getStackInSlot(0));
    }

    static String items(IntFunction<ItemStack> slots, int from, int to) {
        StringJoiner out = new StringJoiner(" ");
        for (int i = from; i < to; i++) {
            if (!slots.apply(i).isEmpty()) {
                out.add(i + "=" + name(slots.apply(i)));
            }
        }
        return out.toString();
    }

    static String name(ItemStack stack) {
        return stack.isEmpty() ? "" : stack.toString().replace("minecraft:", "");
    }
}
