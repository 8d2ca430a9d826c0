/*
 * Ties the extra inventory and page state of class_3222 to death, ticking and the copy made on
 * respawn. On death, a cursor held on the extra page is staged under keepInventory or dropped
 * without it. Without keepInventory the whole extra inventory is dropped too, and the page returns
 * to vanilla. Each tick forces the vanilla page whenever another menu is open and tries again to
 * restore a staged cursor. copyFrom carries the extra inventory over only when ExtraInventoryRules
 * allows it, after staging the old player's extra-page cursor.
 */
package com.lanribex.mixin;

import com.lanribex.inventory.ExtraInventory;
import com.lanribex.inventory.ExtraInventoryRules;
import com.lanribex.inventory.LanriBexHolder;
import com.lanribex.inventory.PendingCursorRestorer;
import com.lanribex.inventory.PlayerInventoryPage;

import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {
    @Inject(method = "onDeath", at = @At("TAIL"))
    private void lanribex$dropExtraInventory(class_1282 source, CallbackInfo callbackInfo) {
        class_3222 player = (class_3222) (Object) this;
        boolean keepInventory = player.field_6002.method_8450().method_8355(class_1928.field_19389);
        ExtraInventory inventory = ((LanriBexHolder) player).lanribex$getExtraInventory();
        // Cursor handling applies only to a death on the extra page; on the vanilla page the
        // cursor is left alone here.
        if (PlayerInventoryPage.getPage(player) == PlayerInventoryPage.EXTRA_PAGE) {
            class_1799 cursor = player.field_7514.method_7399();
            if (!cursor.method_7960()) {
                if (keepInventory) {
                    // If stagePendingCursor refuses, the cursor is left in place rather than
                    // cleared.
                    if (inventory.stagePendingCursor(cursor)) {
                        player.field_7514.method_7396(class_1799.field_8037);
                    }
                } else {
                    // The cursor is cleared before method_7329 drops the stack, so the item is not
                    // also left in the cursor.
                    player.field_7514.method_7396(class_1799.field_8037);
                    player.method_7329(cursor, true, false);
                }
            }
        }
        if (!keepInventory) {
            inventory.dropAll(player);
        }
        // Runs last so the page checks above still see the page the player died on.
        PlayerInventoryPage.setPage(player, PlayerInventoryPage.VANILLA_PAGE);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void lanribex$retryPendingCursorRestore(CallbackInfo callbackInfo) {
        class_3222 player = (class_3222) (Object) this;
        // Opening any other menu drops the extra page, so the page holds only while field_7498 is
        // the open menu.
        if (player.field_7512 != player.field_7498) {
            PlayerInventoryPage.setPage(player, PlayerInventoryPage.VANILLA_PAGE);
        }
        // Called every tick, so restoring is tried again each tick, not only at login or respawn.
        PendingCursorRestorer.restore(player);
    }

    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void lanribex$copyExtraInventory(class_3222 oldPlayer, boolean alive, CallbackInfo callbackInfo) {
        class_3222 player = (class_3222) (Object) this;
        boolean keepInventory = player.field_6002.method_8450().method_8355(class_1928.field_19389);
        if (ExtraInventoryRules.shouldCopyOnClone(alive, keepInventory)) {
            ExtraInventory source = ((LanriBexHolder) oldPlayer).lanribex$getExtraInventory();
            if (PlayerInventoryPage.getPage(oldPlayer) == PlayerInventoryPage.EXTRA_PAGE) {
                class_1799 cursor = oldPlayer.field_7514.method_7399();
                // The cursor is passed without an emptiness check, so whether an empty stack is
                // staged is up to stagePendingCursor.
                if (source.stagePendingCursor(cursor)) {
                    oldPlayer.field_7514.method_7396(class_1799.field_8037);
                }
            }
            ((LanriBexHolder) player).lanribex$getExtraInventory().copyFrom(source);
        }
        // The old player's page is reset whether or not the inventory was copied.
        PlayerInventoryPage.setPage(oldPlayer, PlayerInventoryPage.VANILLA_PAGE);
    }
}
