/*
 * Client entry point with three hooks. Server page acknowledgements go to
 * InventoryTabs.acceptServerPage. For class_490 and class_481 screens the paged slots are
 * installed before init, and the two tab buttons are added after init.
 */
package com.lanribex.fabric;

import com.lanribex.fabric.client.InventoryTabs;
import com.lanribex.fabric.network.SelectPagePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_481;
import net.minecraft.class_490;

public final class LanriBexClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(
                SelectPagePayload.TYPE,
                (payload, context) -> InventoryTabs.acceptServerPage(payload.extraPage())
        );
        // Installing here puts the slot replacement in place before the screen's own init.
        // addVanillaTabs later calls prepareVanillaMenu again, which does nothing more because
        // install returns early once a state exists.
        ScreenEvents.BEFORE_INIT.register((client, screen, width, height) -> {
            if (screen instanceof class_490 || screen instanceof class_481) {
                InventoryTabs.prepareVanillaMenu();
            }
        });
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (screen instanceof class_490 || screen instanceof class_481) {
                InventoryTabs.addVanillaTabs(screen);
            }
        });
    }
}
