/*
 * Hooks player connect, respawn and removal in class_3324 to manage a cursor stack held aside in
 * the extra inventory. After login and respawn it asks PendingCursorRestorer to hand back any
 * staged cursor. The respawn hook passes the returned player object, not the old one. On removal
 * it first forces the vanilla page. Then, only while the player's own menu is open, it either
 * stages a non-empty cursor in the extra inventory or throws it into the world.
 */
package com.lanribex.mixin;

import com.lanribex.inventory.ExtraInventory;
import com.lanribex.inventory.ExtraInventoryRules;
import com.lanribex.inventory.LanriBexHolder;
import com.lanribex.inventory.PendingCursorRestorer;
import com.lanribex.inventory.PlayerInventoryPage;

import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {
    @Inject(method = "onPlayerConnect", at = @At("RETURN"))
    private void lanribex$restorePendingCursorAfterLogin(class_2535 connection, class_3222 player, CallbackInfo callbackInfo) {
        PendingCursorRestorer.restore(player);
    }

    @Inject(method = "respawnPlayer", at = @At("RETURN"))
    private void lanribex$restorePendingCursorAfterRespawn(class_3222 oldPlayer, boolean alive,
                                                                CallbackInfoReturnable<class_3222> callbackInfo) {
        PendingCursorRestorer.restore(callbackInfo.getReturnValue());
    }

    @Inject(method = "remove", at = @At("HEAD"))
    private void lanribex$returnCursorBeforeSave(class_3222 player, CallbackInfo callbackInfo) {
        // The page is reset before any early return, so every removed player is saved on the
        // vanilla page whatever their menu or cursor.
        PlayerInventoryPage.setPage(player, PlayerInventoryPage.VANILLA_PAGE);
        // When another menu is open, the cursor is left untouched here.
        if (player.field_7512 != player.field_7498) {
            return;
        }
        class_1799 cursor = player.field_7514.method_7399();
        if (cursor.method_7960()) {
            return;
        }

        ExtraInventory inventory = ((LanriBexHolder) player).lanribex$getExtraInventory();
        boolean keepInventory = player.field_6002.method_8450().method_8355(class_1928.field_19389);
        // Staging needs two things: the rules must allow it for this alive state and keepInventory
        // value, and stagePendingCursor must accept the stack. When both hold, the cursor is
        // cleared so the item sits in one place only.
        if (ExtraInventoryRules.shouldMergeCursorBeforeDisconnect(player.method_5805(), keepInventory)
            && inventory.stagePendingCursor(cursor)) {
            player.field_7514.method_7396(class_1799.field_8037);
            return;
        }

        // Otherwise the cursor is cleared first and the same stack is dropped through method_7329,
        // so it is never both held and dropped.
        player.field_7514.method_7396(class_1799.field_8037);
        player.method_7329(cursor, true, false);
    }
}
