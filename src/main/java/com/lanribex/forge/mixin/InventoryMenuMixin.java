/*
 * Returns the server-side page to the normal inventory when a server player's own inventory menu
 * is removed.
 */
package com.lanribex.forge.mixin;

import com.lanribex.forge.network.LanriBexNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryMenu.class)
abstract class InventoryMenuMixin {
    @Inject(method = "removed", at = @At("TAIL"))
    private void lanribex$resetAuthoritativePage(Player player, CallbackInfo callback) {
        // Reset runs after vanilla's own removal handling.
        if (player instanceof ServerPlayer serverPlayer && (Object) this == serverPlayer.inventoryMenu) {
            // resetPage acts only when the extra page is active, so closing on the normal page
            // sends nothing.
            LanriBexNetwork.resetPage(serverPlayer);
        }
    }
}
