/*
 * Mod entry point holding the mod ID and two keys built from it; initialization does nothing.
 */
package com.lanribex;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

public final class LanriBex implements ModInitializer {
    public static final String MOD_ID = "lanribex";
    public static final class_2960 SELECT_PAGE = id("select_page");
    public static final class_2960 PAGE_ACK = id("page_ack");

    @Override
    public void onInitialize() {
    }

    /**
     * Pairs MOD_ID with the path, so id("page_ack") combines "lanribex" and "page_ack".
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
