/*
 * Keeps the client's inventory page in step with the server. requestPage switches the page locally
 * and sends the page number as one byte on the select-page channel. acceptServerPage applies a
 * page that the server chose and sends nothing back. resetPageBecauseInventoryIsHidden returns to
 * the vanilla page and tells the server. Every change goes through PlayerInventoryPage, and the
 * creative inventory tab is selected again whenever the page really changes.
 */
package com.lanribex.client;

import com.lanribex.LanriBexMod;
import com.lanribex.inventory.ExtraInventoryRules;
import com.lanribex.inventory.PlayerInventoryPage;
import com.lanribex.mixin.client.CreativeInventoryScreenAccessor;

import io.netty.buffer.Unpooled;

import net.minecraft.class_1761;
import net.minecraft.class_2540;
import net.minecraft.class_2817;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_746;

public final class LanriBexClientNetworking {

    private LanriBexClientNetworking() {
    }

    public static void requestPage(int page) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_437 screen = client.field_1755;
        // Acts only while a network handler exists, the survival inventory or the creative
        // inventory tab is open, and the page is 0 or 1.
        if (player == null || player.field_3944 == null || !isInventoryView(screen) || !ExtraInventoryRules.isValidPage(page)) {
            return;
        }

        // The old page is read before setPage, so the creative refresh runs only on a real change.
        // For example, requesting page 1 while already on page 1 still sends the packet but
        // refreshes nothing.
        int previousPage = PlayerInventoryPage.getPage(player);
        PlayerInventoryPage.setPage(player, page);
        refreshCreativeInventoryIfNeeded(screen, previousPage, page);

        // A single byte is enough because the only valid pages are 0 and 1.
        class_2540 data = new class_2540(Unpooled.buffer(Byte.BYTES));
        data.writeByte(page);
        player.field_3944.method_2883(new class_2817(LanriBexMod.SELECT_PAGE_CHANNEL, data));
    }

    public static void acceptServerPage(int page) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // Unlike requestPage, this needs no open screen or network handler, and it sends nothing.
        if (player == null || !ExtraInventoryRules.isValidPage(page)) {
            return;
        }

        int previousPage = PlayerInventoryPage.getPage(player);
        PlayerInventoryPage.setPage(player, page);
        refreshCreativeInventoryIfNeeded(client.field_1755, previousPage, page);
    }

    public static void resetPageBecauseInventoryIsHidden() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // Returns early when the player is already on the vanilla page, so repeated calls send at
        // most one reset.
        if (player == null || player.field_3944 == null || PlayerInventoryPage.getPage(player) == PlayerInventoryPage.VANILLA_PAGE) {
            return;
        }

        PlayerInventoryPage.setPage(player, PlayerInventoryPage.VANILLA_PAGE);
        class_2540 data = new class_2540(Unpooled.buffer(Byte.BYTES));
        data.writeByte(PlayerInventoryPage.VANILLA_PAGE);
        player.field_3944.method_2883(new class_2817(LanriBexMod.SELECT_PAGE_CHANNEL, data));
    }

    public static boolean isInventoryView(Object screen) {
        if (screen instanceof class_490) {
            return true;
        }

        // A creative screen counts only while its selected tab index equals the inventory group's
        // index.
        return screen instanceof class_481
                && ((class_481) screen).method_2469() == class_1761.field_7918.method_7741();
    }

    private static void refreshCreativeInventoryIfNeeded(class_437 screen, int previousPage, int requestedPage) {
        // The instanceof check is needed for the accessor cast, because isInventoryView also
        // accepts the survival screen.
        if (previousPage != requestedPage
                && screen instanceof class_481
                && isInventoryView(screen)) {
            ((CreativeInventoryScreenAccessor) screen)
                    .lanribex$setSelectedTab(class_1761.field_7918);
        }
    }
}
