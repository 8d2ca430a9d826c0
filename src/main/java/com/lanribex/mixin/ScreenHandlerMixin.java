/*
 * Intercepts slot clicks on class_1703 to handle number-key swaps by hand while the player's own
 * menu shows the extra page. The hook takes a click only when all of these hold: the action is
 * field_7791, the button is 0 to 8, the handler is the player's own, the page is EXTRA_PAGE and
 * the slot id is in range. Anything else returns early and vanilla handling runs. A taken click
 * always cancels vanilla with field_8037 as its result. The move then goes against the hotbar slot
 * that ExtraInventoryRules maps the button to.
 */
package com.lanribex.mixin;

import com.lanribex.inventory.ExtraInventoryRules;
import com.lanribex.inventory.PlayerInventoryPage;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1703.class)
abstract class ScreenHandlerMixin {
    @Inject(method = "onSlotClick", at = @At("HEAD"), cancellable = true)
    private void lanribex$swapWithinVisibleExtraHotbar(
        int slotId,
        int button,
        class_1713 action,
        class_1657 player,
        CallbackInfoReturnable<class_1799> callback
    ) {
        if (action != class_1713.field_7791 || button < 0 || button >= 9
            || (Object) this != player.field_7498
            || PlayerInventoryPage.getPage(player) != PlayerInventoryPage.EXTRA_PAGE
            || slotId < 0 || slotId >= ((class_1703) (Object) this).field_7761.size()) {
            return;
        }

        // The result is set before any further check, so every exit below, including a refused
        // move, still suppresses vanilla handling.
        callback.setReturnValue(class_1799.field_8037);
        int hotbarSlotId = ExtraInventoryRules.visibleHotbarMenuSlot(button);
        // Pressing the key of the slot that was clicked does nothing.
        if (slotId == hotbarSlotId) {
            return;
        }

        class_1703 handler = (class_1703) (Object) this;
        class_1735 target = handler.method_7611(slotId);
        class_1735 hotbar = handler.method_7611(hotbarSlotId);
        class_1799 targetStack = target.method_7677();
        class_1799 hotbarStack = hotbar.method_7677();

        if (targetStack.method_7960() && hotbarStack.method_7960()) {
            return;
        }
        // Hotbar empty: the whole target stack moves only if the target allows taking, the hotbar
        // accepts the stack and its count fits the hotbar's limit. Stacks never move partly in
        // this direction.
        if (hotbarStack.method_7960()) {
            if (!target.method_7674(player) || !hotbar.method_7680(targetStack)
                || targetStack.method_7947() > hotbar.method_7676(targetStack)) {
                return;
            }
            hotbar.method_7673(targetStack);
            ((SlotInvoker) target).lanribex$invokeOnSwapCraft(targetStack.method_7947());
            target.method_7673(class_1799.field_8037);
            target.method_7667(player, targetStack);
            return;
        }
        // Target empty: the hotbar stack may be split. With 64 in the hotbar and a target limit of
        // 16, method_7971(16) fills moved for the target, and the reduced hotbarStack is put back
        // into the hotbar. A limit of zero or less moves nothing.
        if (targetStack.method_7960()) {
            if (!hotbar.method_7674(player) || !target.method_7680(hotbarStack)) {
                return;
            }
            int targetLimit = target.method_7676(hotbarStack);
            if (targetLimit <= 0) {
                return;
            }
            if (hotbarStack.method_7947() > targetLimit) {
                class_1799 moved = hotbarStack.method_7971(targetLimit);
                hotbar.method_7673(hotbarStack);
                target.method_7673(moved);
            } else {
                hotbar.method_7673(class_1799.field_8037);
                target.method_7673(hotbarStack);
            }
            return;
        }

        // Both slots occupied: only a full exchange is allowed. Each slot must allow taking,
        // accept the other's stack and hold its full count, or nothing changes.
        if (!target.method_7674(player) || !hotbar.method_7674(player)
            || !target.method_7680(hotbarStack) || !hotbar.method_7680(targetStack)
            || hotbarStack.method_7947() > target.method_7676(hotbarStack)
            || targetStack.method_7947() > hotbar.method_7676(targetStack)) {
            return;
        }
        target.method_7673(hotbarStack);
        hotbar.method_7673(targetStack);
        // Only the target slot's method_7667 is called, with the stack that left it.
        target.method_7667(player, targetStack);
    }
}
