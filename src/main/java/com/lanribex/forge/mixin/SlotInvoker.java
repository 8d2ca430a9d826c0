package com.lanribex.forge.mixin;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the slot's onSwapCraft hook for swap moves.
 */
@Mixin(Slot.class)
public interface SlotInvoker {
    /**
     * onSwapCraft is protected in Slot; this lets the swap mixin fire it with the moved item
     * count.
     */
    @Invoker("onSwapCraft")
    void lanribex$invokeOnSwapCraft(int craftedItems);
}
