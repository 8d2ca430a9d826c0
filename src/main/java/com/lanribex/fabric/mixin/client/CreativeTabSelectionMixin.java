/*
 * Runs at the end of the creative screen's method that takes the selected tab. It passes the
 * screen to InventoryTabs.restoreVanillaPageIfHidden, so every tab change gives that helper a
 * chance to reset the page.
 */
package com.lanribex.fabric.mixin.client;

import com.lanribex.fabric.client.InventoryTabs;

import net.minecraft.class_1761;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_481.class)
public abstract class CreativeTabSelectionMixin {
    @Inject(method = "method_2466", at = @At("TAIL"))
    private void lanribex$restoreVanillaPageOutsideInventory(
        class_1761 selectedTab,
        CallbackInfo callback
    ) {
        InventoryTabs.restoreVanillaPageIfHidden((class_481) (Object) this);
    }
}
