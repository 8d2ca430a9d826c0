/*
 * Resets the extra-inventory page after this menu method runs for a player. It does so only when
 * that player is a server player and the menu is that player's own inventory menu, not any other
 * open container.
 */
package com.lanribex.fabric.mixin;

import com.lanribex.fabric.LanriBex;

import net.minecraft.class_1657;
import net.minecraft.class_1723;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1723.class)
abstract class InventoryMenuMixin {
    @Inject(method = "method_7595", at = @At("TAIL"))
    private void lanribex$resetAuthoritativePage(class_1657 player, CallbackInfo callback) {
        // Only the server player's own inventory menu resets the page.
        if (player instanceof class_3222 serverPlayer && (Object) this == serverPlayer.field_7498) {
            LanriBex.resetPage(serverPlayer);
        }
    }
}
