/*
 * Adds a second 36-slot inventory page and keeps the server in charge of which page a player sees.
 * onInitialize registers SelectPagePayload in both directions. The server receiver sends each page
 * request through selectPage into InventoryPageController.selectAuthoritative, which sends the
 * applied page back as the acknowledgement. handlePlayerDeath drains the extra storage when
 * InventoryContract.dropsOnDeath allows it, and resetPage moves a player who is on the extra page
 * back to page one.
 */
package com.lanribex.fabric;

import com.lanribex.fabric.inventory.ExtraInventoryStorage;
import com.lanribex.fabric.inventory.InventoryContract;
import com.lanribex.fabric.inventory.InventoryPageController;
import com.lanribex.fabric.network.SelectPagePayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

@SuppressWarnings("SpellCheckingInspection")
public final class LanriBex implements ModInitializer {
    public static final String MOD_ID = "lanribex";
    /**
     * Mirrors InventoryContract.EXTRA_SLOTS, which is 4 rows of 9, so 36.
     */
    public static final int EXTRA_SLOT_COUNT = InventoryContract.EXTRA_SLOTS;

    /**
     * Builds an identifier in the MOD_ID namespace: id("x") has namespace "lanribex" and path "x".
     */
    public static class_2960 id(final String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The server's acknowledgement in applyAuthoritativePage reuses this payload type, so the
        // type and codec are registered for both directions.
        PayloadTypeRegistry.playC2S().register(SelectPagePayload.TYPE, SelectPagePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SelectPagePayload.TYPE, SelectPagePayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(
                SelectPagePayload.TYPE,
                (payload, context) -> selectPage(context.player(), payload.extraPage())
        );
    }

    public static void handlePlayerDeath(final class_3222 player) {
        // Drops happen only when the game rule field_19389 reads false (passed as keepInventory)
        // and method_7325 is false (passed as spectator).
        final boolean drops = InventoryContract.dropsOnDeath(
                player.method_37908().method_8450().method_8355(class_1928.field_19389),
                player.method_7325()
        );
        if (drops) {
            // extractAndClearForDeath empties every extra slot and also takes any pending carried
            // stack; each non-empty stack it returns is passed to method_7329.
            for (final class_1799 stack : ExtraInventoryStorage.extractAndClearForDeath(player)) {
                player.method_7329(stack, true, false);
            }
        }
    }

    public static void resetPage(final class_3222 player) {
        // Acts only when the menu is already on the extra page, so a player on page one gets no
        // packet.
        if (InventoryPageController.isExtra(player.field_7498)) {
            applyAuthoritativePage(player, false);
        }
    }

    private static void selectPage(final class_3222 player, final boolean extraPage) {
        // If method_5805 is false, method_31481 is true, or field_7512 is not field_7498, the
        // requested page is ignored and page one is applied; the client's choice is honoured only
        // when none of these holds.
        if (!player.method_5805() || player.method_31481()
                || player.field_7512 != player.field_7498) {
            applyAuthoritativePage(player, false);
        } else {
            applyAuthoritativePage(player, extraPage);
        }
    }

    /**
     * The acknowledgement runs only if selection succeeded, and it carries the page actually
     * applied, so the client follows the server's result rather than its own request.
     */
    private static void applyAuthoritativePage(final class_3222 player, final boolean extraPage) {
        InventoryPageController.selectAuthoritative(
                player,
                extraPage,
                () -> ServerPlayNetworking.send(player, new SelectPagePayload(
                        extraPage ? SelectPagePayload.EXTRA_PAGE : SelectPagePayload.INVENTORY_PAGE))
        );
    }
}
