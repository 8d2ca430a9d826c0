/*
 * Used by the extra-page swap handler, which passes it the count of the stack moved out of the
 * target slot.
 */
package com.lanribex.fabric.mixin;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1735.class)
public interface SlotInvoker {
    // Exposes the slot's swap-craft hook.
    @Invoker("method_7672")
    void lanribex$invokeOnSwapCraft(int amount);
}
