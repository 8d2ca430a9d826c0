/*
 * Ties the extra inventory and page state to the server player's lifecycle. Closing the player's
 * own inventory menu resets and acknowledges the page. Death drops the extra inventory unless the
 * player is a spectator or the keep-inventory game rule is on, and respawn copies the storage from
 * the old player object into the new one.
 */
package com.lanribex.mixin;

import com.lanribex.network.ServerPagePackets;
import com.lanribex.storage.ExtraInventoryHolder;

import net.minecraft.class_1282;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerMixin {
    /**
     * Resets the page and acknowledges it before the player's own inventory
     * menu is closed.
     */
    @Inject(method = "doCloseContainer", at = @At("HEAD"))
    private void lanribex$resetPageBeforeContainerClose(
            CallbackInfo callbackInfo
    ) {
        class_3222 player = (class_3222) (Object) this;
        // When any other menu closes, the page is left alone.
        if (player.field_7512 == player.field_7498) {
            ServerPagePackets.resetAndAck(player);
        }
    }

    @Inject(method = "die", at = @At("TAIL"))
    private void lanribex$dropExtraInventory(
            class_1282 damageSource,
            CallbackInfo callbackInfo
    ) {
        class_3222 player = (class_3222) (Object) this;
        // Spectators keep their items regardless of the game rule.
        boolean keepInventory = player.method_7325()
                || player.method_37908().method_8450().method_8355(
                        class_1928.field_19389
                );
        if (!keepInventory) {
            ((ExtraInventoryHolder) player)
                    .lanribex$getExtraInventory()
                    .dropAll(player);
        }
    }

    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void lanribex$copyExtraInventory(
            class_3222 oldPlayer,
            boolean keepEverything,
            CallbackInfo callbackInfo
    ) {
        // Copies unconditionally, whatever keepEverything says; after a drop on death, the old
        // storage holds whatever dropAll left behind.
        class_3222 player = (class_3222) (Object) this;
        ((ExtraInventoryHolder) player).lanribex$getExtraInventory()
                .copyFrom(((ExtraInventoryHolder)
                        oldPlayer).lanribex$getExtraInventory());
    }
}
