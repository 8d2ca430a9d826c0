package com.lanribex.mixin;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the slot's swap-craft accounting for programmatic slot swaps.
 */
@Mixin(class_1735.class)
public interface SlotInvoker {
    /**
     * The invoked name must match the target method; it is called with the moved stack's count.
     */
    @Invoker("onSwapCraft")
    void lanribex$invokeOnSwapCraft(int amount);
}
