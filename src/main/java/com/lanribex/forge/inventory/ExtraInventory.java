/*
 * Capability type giving a player's extra inventory handler and a one-slot handler for a pending
 * carried stack.
 */
package com.lanribex.forge.inventory;

import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.items.ItemStackHandler;

@AutoRegisterCapability
public interface ExtraInventory {
    ItemStackHandler handler();

    ItemStackHandler pendingCarried();
}
