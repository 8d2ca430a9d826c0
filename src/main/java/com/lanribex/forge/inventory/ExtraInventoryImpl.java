/*
 * Backing storage for one player: a 36-slot handler for the extra page and a one-slot handler for
 * a stack waiting to return to the cursor. Both are created once and returned by reference.
 */
package com.lanribex.forge.inventory;

import net.minecraftforge.items.ItemStackHandler;

public final class ExtraInventoryImpl
        implements ExtraInventory {

    private final ItemStackHandler handler =
            new ItemStackHandler(
                    InventoryContract.EXTRA_SLOTS
            );
    private final ItemStackHandler
            pendingCarried =
            new ItemStackHandler(1);

    @Override
    public ItemStackHandler handler() {
        return handler;
    }

    @Override
    public ItemStackHandler pendingCarried() {
        return pendingCarried;
    }
}
