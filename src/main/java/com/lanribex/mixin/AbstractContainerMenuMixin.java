/*
 * Replaces number-key swaps on the player's own inventory menu while the Extra page is current,
 * moving items between the clicked slot and hotbar slot 36 plus the key's button index.
 * Empty-to-empty does nothing, a one-sided move from the hotbar may split the stack to fit, and a
 * two-sided exchange happens only when both stacks fit and both slots allow it. Any failed check
 * leaves both slots unchanged.
 */
package com.lanribex.mixin;

import com.lanribex.paging.InventoryPaging;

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
    /**
     * On the Extra page, number-key swaps exchange the clicked slot directly
     * with the matching hotbar slot instead of using the vanilla swap.
     */
    @Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
    private void lanribex$swapWithinVisibleExtraHotbar(
            int slotId,
            int button,
            class_1713 clickType,
            class_1657 player,
            CallbackInfo callback
    ) {
        // Other click types, buttons outside 0 to 8, other menus, other pages and out-of-range
        // slot ids fall through to the vanilla handler.
        if (clickType != class_1713.field_7791 || button < 0 || button >= 9
                || !((Object) this instanceof class_1723 menu)
                || InventoryPaging.currentPage(player) != InventoryPaging.EXTRA_PAGE
                || slotId < 0 || slotId >= menu.field_7761.size()) {
            return;
        }

        // The click is cancelled before the same-slot check, so pressing a key over its own hotbar
        // slot does nothing instead of reaching the vanilla swap.
        callback.cancel();
        // Key 1 gives button 0 and slot 36; key 9 gives button 8 and slot 44.
        int hotbarSlotId = 36 + button;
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

        if (hotbarStack.method_7960()) {
            // The whole target stack must fit the hotbar slot's limit, because nothing is split in
            // this direction.
            if (!target.method_7674(player) || !hotbar.method_7680(targetStack)
                    || targetStack.method_7947()
                            > hotbar.method_7676(targetStack)) {
                return;
            }
            hotbar.method_48931(targetStack);
            ((SlotInvoker) target).lanribex$invokeOnSwapCraft(
                    targetStack.method_7947()
            );
            target.method_48931(class_1799.field_8037);
            target.method_7667(player, targetStack);
            return;
        }

        if (targetStack.method_7960()) {
            if (!hotbar.method_7674(player) || !target.method_7680(hotbarStack)) {
                return;
            }

            int maxStackSize = target.method_7676(hotbarStack);
            if (maxStackSize <= 0) {
                return;
            }

            // Splits when the hotbar stack exceeds the target's limit: 64 items going into a slot
            // that allows 16 moves 16 and leaves 48 on the hotbar.
            if (hotbarStack.method_7947() > maxStackSize) {
                class_1799 moved = hotbarStack.method_7971(maxStackSize);
                hotbar.method_48931(hotbarStack);
                target.method_48931(moved);
            } else {
                hotbar.method_48931(class_1799.field_8037);
                target.method_48931(hotbarStack);
            }
            return;
        }

        // All six checks must pass, because there is no partial exchange.
        if (!target.method_7674(player) || !hotbar.method_7674(player)
                || !target.method_7680(hotbarStack)
                || !hotbar.method_7680(targetStack)
                || hotbarStack.method_7947()
                        > target.method_7676(hotbarStack)
                || targetStack.method_7947()
                        > hotbar.method_7676(targetStack)) {
            return;
        }

        target.method_48931(hotbarStack);
        hotbar.method_48931(targetStack);
        target.method_7667(player, targetStack);
    }
}
