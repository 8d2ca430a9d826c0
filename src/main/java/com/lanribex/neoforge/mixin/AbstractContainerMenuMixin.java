/*
 * Replaces vanilla number-key swapping in the player's inventory menu while the extra page is
 * shown, so keys 0 to COLUMNS-1 swap with the visible hotbar slot that InventoryContract maps them
 * to. The injection runs before AbstractContainerMenu.clicked and cancels it for every qualifying
 * click, even one that ends up moving nothing. This means vanilla never swaps with the hidden
 * hotbar.
 */
package com.lanribex.neoforge.mixin;

import com.lanribex.neoforge.inventory.InventoryContract;
import com.lanribex.neoforge.inventory.InventoryPageController;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerMenu.class)
abstract class AbstractContainerMenuMixin {
	@Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
	private void lanribex$swapWithinVisibleExtraHotbar(int slotId, int button, ClickType clickType, Player player, CallbackInfo callback) {
		// Any click that is not a number-key swap in an InventoryMenu on the extra page, or whose
		// button or slot index is out of range, falls through to vanilla handling.
		if (clickType != ClickType.SWAP
			|| button < 0
			|| button >= InventoryContract.COLUMNS
			|| !((Object) this instanceof InventoryMenu menu)
			|| !InventoryPageController.isExtra(menu)
			|| slotId < 0
			|| slotId >= menu.slots.size()) {
			return;
		}

		callback.cancel();
		int hotbarSlotId = InventoryContract.visibleHotbarMenuSlot(button);
		// Pressing a key while hovering its own hotbar slot does nothing.
		if (slotId == hotbarSlotId) {
			return;
		}

		Slot target = menu.getSlot(slotId);
		Slot hotbar = menu.getSlot(hotbarSlotId);
		ItemStack targetStack = target.getItem();
		ItemStack hotbarStack = hotbar.getItem();
		if (targetStack.isEmpty() && hotbarStack.isEmpty()) {
			return;
		}

		if (hotbarStack.isEmpty()) {
			// The target stack must fit whole, because it is never split into the hotbar.
			if (!target.mayPickup(player) || !hotbar.mayPlace(targetStack) || targetStack.getCount() > hotbar.getMaxStackSize(targetStack)) {
				return;
			}

			hotbar.setByPlayer(targetStack, hotbarStack);
			((SlotInvoker) target).lanribex$invokeOnSwapCraft(targetStack.getCount());
			target.setByPlayer(ItemStack.EMPTY, targetStack);
			target.onTake(player, targetStack);
			return;
		}

		if (targetStack.isEmpty()) {
			if (!hotbar.mayPickup(player) || !target.mayPlace(hotbarStack)) {
				return;
			}

			int targetLimit = target.getMaxStackSize(hotbarStack);
			if (targetLimit <= 0) {
				return;
			}

			// A stack that is too large is split: a 64-item hotbar stack over a slot limited to 16
			// moves 16 and leaves 48.
			if (hotbarStack.getCount() > targetLimit) {
				ItemStack moved = hotbarStack.split(targetLimit);
				hotbar.setByPlayer(hotbarStack);
				target.setByPlayer(moved, targetStack);
			} else {
				hotbar.setByPlayer(ItemStack.EMPTY, hotbarStack);
				target.setByPlayer(hotbarStack, targetStack);
			}
			return;
		}

		// A two-way swap happens only if each stack may leave its slot, may enter the other one
		// and fits there without splitting.
		if (!target.mayPickup(player)
			|| !hotbar.mayPickup(player)
			|| !target.mayPlace(hotbarStack)
			|| !hotbar.mayPlace(targetStack)
			|| hotbarStack.getCount() > target.getMaxStackSize(hotbarStack)
			|| targetStack.getCount() > hotbar.getMaxStackSize(targetStack)) {
			return;
		}

		target.setByPlayer(hotbarStack, targetStack);
		hotbar.setByPlayer(targetStack, hotbarStack);
		target.onTake(player, targetStack);
	}
}
