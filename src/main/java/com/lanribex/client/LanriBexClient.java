/*
 * Client entry point. Its client initializer does nothing.
 */
package com.lanribex.client;

import net.fabricmc.api.ClientModInitializer;

public final class LanriBexClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
