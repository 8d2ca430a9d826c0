/*
 * Takes over number-key swap clicks in the player's inventory menu while the extra page is shown,
 * so that the swap uses the hotbar slot visible on that page. Clicks that don't qualify fall
 * through to vanilla handling unchanged; every qualifying click is cancelled and resolved here.
 */
package com.lanribex.forge.mixin;

import com.lanribex.forge.inventory.InventoryContract;
import com.lanribex.forge.inventory.InventoryPageController;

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

/**
 * Completes extra-page hotbar swaps against the visible hotbar slots.
 */
@Mixin(AbstractContainerMenu.class)
abstract class AbstractContainerMenuMixin {
    @Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
    private void lanribex$swapWithinVisibleExtraHotbar(int slotId, int button, ClickType clickType, Player player, CallbackInfo callback) {
        // The button is the hotbar key index, so it must lie between 0 and COLUMNS - 1.
        if (clickType != ClickType.SWAP || button < 0 || button >= InventoryContract.COLUMNS
                || !((Object) this instanceof InventoryMenu menu)
                || !InventoryPageController.isExtra(menu) || slotId < 0 || slotId >= menu.slots.size()) {
            return;
        }

        // The click is cancelled before the checks below, so a swap they refuse does nothing
        // instead of falling back to vanilla handling.
        callback.cancel();
        int hotbarSlotId = InventoryContract.visibleHotbarMenuSlot(button);
        // Swapping a slot with its own visible hotbar slot does nothing.
        if (slotId == hotbarSlotId) {
            return;
        }

        Slot target = menu.getSlot(slotId);
        Slot hotbar = menu.getSlot(hotbarSlotId);
        ItemStack targetStack = target.getItem();
        ItemStack hotbarStack = hotbar.getItem();

        if (targetStack.isEmpty() && hotbarStack.isEmpty()) {
            return;
        } else if (hotbarStack.isEmpty()) {
            // The stack moves only if all of it fits in the hotbar slot. onSwapCraft receives the
            // count before the source slot is cleared.
            if (target.mayPickup(player) && hotbar.mayPlace(targetStack)
                    && targetStack.getCount() <= hotbar.getMaxStackSize(targetStack)) {
                hotbar.setByPlayer(targetStack, hotbarStack);
                ((SlotInvoker) target).lanribex$invokeOnSwapCraft(targetStack.getCount());
                target.setByPlayer(ItemStack.EMPTY, targetStack);
                target.onTake(player, targetStack);
            }
        } else if (targetStack.isEmpty()) {
            if (hotbar.mayPickup(player) && target.mayPlace(hotbarStack)) {
                int targetLimit = target.getMaxStackSize(hotbarStack);
                if (targetLimit <= 0) {
                    return;
                }
                // When the hotbar stack exceeds the target's limit it is split. For example, 64
                // items into a slot limited to 16 moves 16 and leaves 48 in the hotbar.
                if (hotbarStack.getCount() > targetLimit) {
                    ItemStack moved = hotbarStack.split(targetLimit);
                    // split shrank hotbarStack in place, so it is stored back to record the
                    // reduced count.
                    hotbar.setByPlayer(hotbarStack);
                    target.setByPlayer(moved, targetStack);
                } else {
                    hotbar.setByPlayer(ItemStack.EMPTY, hotbarStack);
                    target.setByPlayer(hotbarStack, targetStack);
                }
            }
        } else if (target.mayPickup(player) && hotbar.mayPickup(player)
                && target.mayPlace(hotbarStack) && hotbar.mayPlace(targetStack)
                && hotbarStack.getCount() <= target.getMaxStackSize(hotbarStack)
                && targetStack.getCount() <= hotbar.getMaxStackSize(targetStack)) {
            // The exchange happens only when both slots allow pickup and placement and each stack
            // fits whole in the other slot; otherwise nothing moves.
            target.setByPlayer(hotbarStack, targetStack);
            hotbar.setByPlayer(targetStack, hotbarStack);
            target.onTake(player, targetStack);
        }
    }
}
