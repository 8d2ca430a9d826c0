/*
 * Sends page-selection requests from the client to the server as a one-byte custom payload on the
 * LanriBex.SELECT_PAGE channel. selectPage checks client state before sending,
 * resetLocallyAndRequestVanilla resets the local page first, and both send through send.
 */
package com.lanribex.client;

import com.lanribex.LanriBex;
import com.lanribex.network.PageProtocol;
import com.lanribex.paging.InventoryPaging;

import io.netty.buffer.Unpooled;

import net.minecraft.class_2540;
import net.minecraft.class_2817;
import net.minecraft.class_310;

public final class ClientPackets {
    private ClientPackets() {
    }

    public static void selectPage(int page) {
        class_310 minecraft = class_310.method_1551();
        // Sends nothing unless the page is valid, a connection and a living player exist, and the
        // player's open menu is their own inventory menu; InventoryPaging.install runs last, so it
        // is reached only after every other check passes, and it must also succeed.
        if (!InventoryPaging.isValidPage(page)
                || minecraft.method_1562() == null
                || minecraft.field_1724 == null
                || !minecraft.field_1724.method_5805()
                || minecraft.field_1724.field_7512 != minecraft.field_1724.field_7498
                || !InventoryPaging.install(minecraft.field_1724)) {
            return;
        }

        send(page);
    }

    public static void resetLocallyAndRequestVanilla() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null) {
            return;
        }

        // The local reset happens even when no request can be sent.
        InventoryPaging.resetPage(minecraft.field_1724);
        if (minecraft.method_1562() != null
                && minecraft.field_1724.field_7512 == minecraft.field_1724.field_7498) {
            send(PageProtocol.VANILLA_PAGE);
        }
    }

    private static void send(int page) {
        class_310 minecraft = class_310.method_1551();
        class_2540 payload = new class_2540(Unpooled.buffer(1));
        payload.writeByte(PageProtocol.requireValidPage(page));
        // Dereferences the connection without a null check; both callers check it first.
        minecraft.method_1562().method_2883(
                new class_2817(LanriBex.SELECT_PAGE, payload)
        );
    }
}
