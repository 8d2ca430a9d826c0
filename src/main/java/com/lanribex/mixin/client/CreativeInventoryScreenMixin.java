/*
 * Hooks the creative inventory screen's init twice. At the start it installs paged slots on the
 * player's inventory menu. At the end it adds the extra-inventory access widget, which is
 * positioned from the screen's left and top coordinates.
 */
package com.lanribex.mixin.client;

import com.lanribex.client.TabWidgets;
import com.lanribex.paging.InventoryPaging;

import net.minecraft.class_310;
import net.minecraft.class_481;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_481.class)
public abstract class CreativeInventoryScreenMixin {
	@Inject(method = "init", at = @At("HEAD"))
	private void lanribex$installInventoryPages(CallbackInfo ci) {
		class_746 player = class_310.method_1551().field_1724;
		// install returns at once for a menu it already holds state for, so calling init again
		// does not replace slots a second time.
		if (player != null) InventoryPaging.install(player);
	}

	@Inject(method = "init", at = @At("TAIL"))
	private void lanribex$addExtraAccess(CallbackInfo ci) {
		class_481 screen = (class_481) (Object) this;
		ContainerScreenAccessor coordinates = (ContainerScreenAccessor) screen;
		// The coordinates are passed as method references rather than values, so the widget code
		// reads leftPos and topPos as they are when it calls them.
		TabWidgets.addCreativeAccess(screen,
				coordinates::lanribex$getLeftPos,
				coordinates::lanribex$getTopPos);
	}
}
