/*
 * When the player's own inventory menu closes on the server, the page is reset to the normal
 * inventory through LanriBexNetwork. Other menus, and closes on the client, leave the page
 * unchanged.
 */
package com.lanribex.neoforge.mixin;

import com.lanribex.neoforge.network.LanriBexNetwork;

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
		if (player instanceof ServerPlayer serverPlayer && (Object) this == serverPlayer.inventoryMenu) {
			LanriBexNetwork.resetPage(serverPlayer);
		}
	}
}
