/*
 * Runs at the start of a container screen's removed method. When the screen is an inventory screen
 * (class_490) or a creative inventory screen (class_481) and a local player exists, it resets the
 * page locally and asks the server for the vanilla page.
 */
package com.lanribex.mixin.client;

import com.lanribex.client.ClientPackets;

import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class ContainerScreenCloseMixin {
	@Inject(method = "removed", at = @At("HEAD"))
	private void lanribex$resetPageBeforeClosing(CallbackInfo ci) {
		// The screen is held as Object because the mixin class is not a subtype of those screen
		// classes at compile time, so the instanceof checks would not compile against this
		// directly.
		Object screen = this;
		class_746 player = class_310.method_1551().field_1724;

		// Switch back to the vanilla page before the inventory screen closes.
		if ((screen instanceof class_490 || screen instanceof class_481)
				&& player != null) {
			ClientPackets.resetLocallyAndRequestVanilla();
		}
	}
}
