/*
 * Keeps the page tabs placed on container screens by calling InventoryTabs.positionVanillaTabs
 * before each render and after each tick. On close, it hands only the two inventory screen types
 * to InventoryTabs.close.
 */
package com.lanribex.fabric.mixin.client;

import com.lanribex.fabric.client.InventoryTabs;

import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
abstract class ScreenTickMixin {
    @Inject(method = "method_25394", at = @At("HEAD"))
    private void lanribex$updateTabsBeforeRender(
        class_332 graphics,
        int mouseX,
        int mouseY,
        float partialTick,
        CallbackInfo callback
    ) {
        // Positioning before render means a layout change made since the last tick is already
        // applied in the frame being drawn.
        InventoryTabs.positionVanillaTabs((class_437) (Object) this);
    }

    @Inject(method = "method_25393", at = @At("TAIL"))
    private void lanribex$keepTabsAttached(CallbackInfo callback) {
        InventoryTabs.positionVanillaTabs((class_437) (Object) this);
    }

    @Inject(method = "method_25432", at = @At("HEAD"))
    private void lanribex$restoreVanillaPage(CallbackInfo callback) {
        class_437 screen = (class_437) (Object) this;
        // Only the survival and creative inventory screens carry the page tabs.
        if (screen instanceof class_490 || screen instanceof class_481) {
            InventoryTabs.close(screen);
        }
    }
}
