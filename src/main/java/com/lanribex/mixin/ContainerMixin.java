/*
 * Redirects number-key swap clicks in the player's own inventory menu while the extra page is
 * shown, pairing the clicked slot with the hotbar slot that page makes visible. Once the guard
 * passes, the handler sets an empty return value, which cancels vanilla slotClick on every later
 * path, even when nothing moves. Items then move one of three ways: into an empty hotbar slot, out
 * of the hotbar into an empty target, or a full exchange.
 */
package com.lanribex.mixin;

import com.lanribex.inventory.ExtraInventoryRules;
import com.lanribex.inventory.PlayerInventoryPage;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Container.class)
abstract class ContainerMixin {
    /**
     * Any guard failure returns without touching the callback, so vanilla handling runs; button
     * must be a hotbar key from 0 to 8 and slotId an index into the menu's slot list.
     */
    @Inject(method = "slotClick", at = @At("HEAD"), cancellable = true)
    private void lanribex$swapWithinVisibleExtraHotbar(
            int slotId,
            int button,
            ClickType clickType,
            PlayerEntity player,
            CallbackInfoReturnable<ItemStack> callback
    ) {
        // Only number-key swaps in the player's own menu while the extra page is shown are redirected.
        if (clickType != ClickType.SWAP ||
                button < 0 ||
                button >= 9 ||
                (Object) this != player.field_71069_bz ||
                PlayerInventoryPage.getPage(player) != PlayerInventoryPage.EXTRA_PAGE ||
                slotId < 0 ||
                slotId >= ((Container) (Object) this).field_75151_b.size()) {
            return;
        }

        callback.setReturnValue(ItemStack.field_190927_a);
        // Maps the key index to the visible hotbar's menu slot; pressing the key over that same
        // slot does nothing.
        int hotbarSlotId = ExtraInventoryRules.visibleHotbarMenuSlot(button);
        if (slotId == hotbarSlotId) {
            return;
        }

        Container menu = (Container) (Object) this;
        Slot target = menu.func_75139_a(slotId);
        Slot hotbar = menu.func_75139_a(hotbarSlotId);
        ItemStack targetStack = target.func_75211_c();
        ItemStack hotbarStack = hotbar.func_75211_c();
        if (targetStack.func_190926_b() && hotbarStack.func_190926_b()) {
            return;
        }

        if (hotbarStack.func_190926_b()) {
            // Moves only if the whole stack fits under the hotbar slot's limit, so nothing is
            // split; the hotbar is filled before the target is cleared and its take callback runs.
            if (target.func_82869_a(player) &&
                    hotbar.func_75214_a(targetStack) &&
                    targetStack.func_190916_E() <= hotbar.func_178170_b(targetStack)) {
                hotbar.func_75215_d(targetStack);
                ((SlotInvoker) target).lanribex$invokeOnSwapCraft(targetStack.func_190916_E());
                target.func_75215_d(ItemStack.field_190927_a);
                target.func_190901_a(player, targetStack);
            }
            return;
        }

        if (targetStack.func_190926_b()) {
            if (hotbar.func_82869_a(player) && target.func_75214_a(hotbarStack)) {
                int targetLimit = target.func_178170_b(hotbarStack);
                if (targetLimit <= 0) {
                    return;
                }
                // Oversized stacks are split: with 64 in the hotbar and a limit of 16, 16 move to
                // the target and 48 stay, written back to the hotbar slot.
                if (hotbarStack.func_190916_E() > targetLimit) {
                    ItemStack moved = hotbarStack.func_77979_a(targetLimit);
                    hotbar.func_75215_d(hotbarStack);
                    target.func_75215_d(moved);
                } else {
                    hotbar.func_75215_d(ItemStack.field_190927_a);
                    target.func_75215_d(hotbarStack);
                }
            }
            return;
        }

        // Both slots must allow taking, accept the other stack and fit its count; if any check
        // fails, both stay unchanged.
        if (target.func_82869_a(player) &&
                hotbar.func_82869_a(player) &&
                target.func_75214_a(hotbarStack) &&
                hotbar.func_75214_a(targetStack) &&
                hotbarStack.func_190916_E() <= target.func_178170_b(hotbarStack) &&
                targetStack.func_190916_E() <= hotbar.func_178170_b(targetStack)) {
            target.func_75215_d(hotbarStack);
            hotbar.func_75215_d(targetStack);
            target.func_190901_a(player, targetStack);
        }
    }
}
