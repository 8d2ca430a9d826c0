/*
 * Takes and restores the single stack held in slot 0 of the pending-carried attachment. Death
 * drops take it, and restore puts it back on the player's cursor.
 */
package com.lanribex.neoforge.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class PendingCarriedStorage {
    private PendingCarriedStorage() {
    }

    public static ItemStack take(ItemStackHandler storage) {
        PendingCarriedContract.Consumption<ItemStack> transition = PendingCarriedContract.consume(
            storage.getStackInSlot(0),
            ItemStack.EMPTY,
            ItemStack::isEmpty
        );
        // An empty slot returns EMPTY without touching the handler; otherwise the whole stack is
        // extracted.
        if (transition.delivered().isEmpty()) {
            return ItemStack.EMPTY;
        }
        return storage.extractItem(0, Integer.MAX_VALUE, false);
    }

    public static boolean hasPending(ItemStackHandler storage) {
        return !storage.getStackInSlot(0).isEmpty();
    }

    /** Moves the pending stack back onto the cursor once only the player's own inventory menu is open and the cursor is empty. */
    public static boolean restore(ServerPlayer player, ItemStackHandler storage) {
        if (player.containerMenu == player.inventoryMenu
            && player.inventoryMenu.getCarried().isEmpty()
            && hasPending(storage)) {
            // take empties the attachment before the stack goes on the cursor, so it is never held
            // in both places. broadcastChanges then syncs the cursor to the client.
            player.inventoryMenu.setCarried(take(storage));
            player.inventoryMenu.broadcastChanges();
            return true;
        }
        return false;
    }
}
