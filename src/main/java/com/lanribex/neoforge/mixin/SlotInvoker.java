/*
 * Exposes Slot's protected onSwapCraft so the swap mixin can report how many items it removed from
 * a slot.
 */
package com.lanribex.neoforge.mixin;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Slot.class)
public interface SlotInvoker {
	@Invoker("onSwapCraft")
	void lanribex$invokeOnSwapCraft(int removedCount);
}
