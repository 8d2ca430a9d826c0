/*
 * Declares the mod id and the channel identifier used for page-selection packets. The common
 * initializer does nothing.
 */
package com.lanribex;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

public final class LanriBexMod implements ModInitializer {

    public static final String MOD_ID = "lanribex";

    public static final class_2960 SELECT_PAGE_CHANNEL = new class_2960(MOD_ID, "select_page");

    @Override
    public void onInitialize() {
        // no-op
    }
}
