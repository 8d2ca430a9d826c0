/*
 * Overrides number-key swaps in the player's inventory menu while the extra page is shown, so the
 * pressed key pairs the clicked slot with the hotbar slot visible on that page. Once the guards
 * pass, the normal click is always cancelled and stacks are moved here instead. A one-way move
 * happens when either slot is empty, and a full exchange when both hold items. Each move is gated
 * by the slots' own pickup, placement and size checks.
 */
package com.lanribex.fabric.mixin;

import com.lanribex.fabric.inventory.InventoryContract;
import com.lanribex.fabric.inventory.InventoryPageController;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
abstract class AbstractContainerMenuMixin {
    @Inject(method = "method_7593", at = @At("HEAD"), cancellable = true)
    private void lanribex$swapWithinVisibleExtraHotbar(
        int slotId,
        int button,
        class_1713 clickType,
        class_1657 player,
        CallbackInfo callback
    ) {
        // Any other click type, a button outside 0..COLUMNS-1, a different menu type, the normal
        // page, or a slot id outside the menu's slot list falls through to the normal handler
        // untouched.
        if (clickType != class_1713.field_7791
            || button < 0
            || button >= InventoryContract.COLUMNS
            || !((Object) this instanceof class_1723 menu)
            || !InventoryPageController.isExtra(menu)
            || slotId < 0
            || slotId >= menu.field_7761.size()) {
            return;
        }

        // On the extra page, number keys swap with the hotbar row shown on that page.
        callback.cancel();
        // The button picks the column, and the contract maps that column to the menu slot id on
        // the visible hotbar row.
        int hotbarSlotId = InventoryContract.visibleHotbarMenuSlot(button);
        // A key pressed over its own hotbar slot moves nothing, but the normal handler still stays
        // cancelled.
        if (slotId == hotbarSlotId) {
            return;
        }

        class_1735 target = menu.method_7611(slotId);
        class_1735 hotbar = menu.method_7611(hotbarSlotId);
        class_1799 targetStack = target.method_7677();
        class_1799 hotbarStack = hotbar.method_7677();
        if (targetStack.method_7960() && hotbarStack.method_7960()) {
            return;
        }

        // When the hotbar slot is empty, the whole target stack moves only if its count fits the
        // hotbar's limit for it. Otherwise nothing moves, so this branch never splits a stack.
        if (hotbarStack.method_7960()) {
            if (target.method_7674(player)
                && hotbar.method_7680(targetStack)
                && targetStack.method_7947() <= hotbar.method_7676(targetStack)) {
                hotbar.method_48931(targetStack, hotbarStack);
                ((SlotInvoker) target).lanribex$invokeOnSwapCraft(targetStack.method_7947());
                target.method_48931(class_1799.field_8037, targetStack);
                target.method_7667(player, targetStack);
            }
            return;
        }

        if (targetStack.method_7960()) {
            if (hotbar.method_7674(player) && target.method_7680(hotbarStack)) {
                int targetLimit = target.method_7676(hotbarStack);
                if (targetLimit <= 0) {
                    return;
                }
                // When the target is empty, a larger hotbar stack is split. For example, 64 items
                // with a limit of 16 moves 16 and leaves 48 in the hotbar. A zero limit returned
                // earlier moves nothing.
                if (hotbarStack.method_7947() > targetLimit) {
                    class_1799 moved = hotbarStack.method_7971(targetLimit);
                    hotbar.method_53512(hotbarStack);
                    target.method_48931(moved, targetStack);
                } else {
                    hotbar.method_48931(class_1799.field_8037, hotbarStack);
                    target.method_48931(hotbarStack, targetStack);
                }
            }
            return;
        }

        // When both slots are occupied, the exchange runs only if every permission and both size
        // limits allow it, so a swap is never half done.
        if (target.method_7674(player)
            && hotbar.method_7674(player)
            && target.method_7680(hotbarStack)
            && hotbar.method_7680(targetStack)
            && hotbarStack.method_7947() <= target.method_7676(hotbarStack)
            && targetStack.method_7947() <= hotbar.method_7676(targetStack)) {
            target.method_48931(hotbarStack, targetStack);
            hotbar.method_48931(targetStack, hotbarStack);
            target.method_7667(player, targetStack);
        }
    }
}
