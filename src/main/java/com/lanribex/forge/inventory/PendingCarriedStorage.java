/*
 * Moves a stack held in a one-slot handler back onto a player's cursor. take empties slot 0 and
 * returns its stack, or EMPTY when nothing is there. restore puts that stack on the inventory
 * menu's carried slot and syncs it. It does so only while the player's open menu is their own
 * inventory and the cursor is empty, so nothing already carried is overwritten.
 */
package com.lanribex.forge.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public final class PendingCarriedStorage {
    private PendingCarriedStorage() {
    }

    public static ItemStack take(
            ItemStackHandler storage
    ) {
        PendingCarriedContract.Consumption<
                ItemStack> transition =
                PendingCarriedContract.consume(
                        storage.getStackInSlot(0),
                        ItemStack.EMPTY,
                        ItemStack::isEmpty
                );
        // The contract result only decides whether anything is there; the stack itself is pulled
        // from the handler by extractItem.
        if (transition.delivered().isEmpty()) {
            return ItemStack.EMPTY;
        }
        return storage.extractItem(
                0,
                Integer.MAX_VALUE,
                false
        );
    }

    public static boolean hasPending(
            ItemStackHandler storage
    ) {
        return !storage.getStackInSlot(0)
                .isEmpty();
    }

    public static boolean restore(
            ServerPlayer player,
            ItemStackHandler storage
    ) {
        if (player.containerMenu
                != player.inventoryMenu
                || !player.inventoryMenu.getCarried()
                .isEmpty()
                || !hasPending(storage)) {
            return false;
        }
        player.inventoryMenu.setCarried(
                take(storage)
        );
        // Sends the new carried stack to the client.
        player.inventoryMenu.broadcastChanges();
        return true;
    }
}
