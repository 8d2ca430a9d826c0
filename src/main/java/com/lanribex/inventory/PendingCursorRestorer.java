/*
 * Moves a staged pending cursor stack back onto the player's cursor and sends it to the client. It
 * returns false and takes nothing unless the player is alive, not removed, connected, viewing only
 * their own inventory menu, and holding an empty cursor.
 */
package com.lanribex.inventory;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class PendingCursorRestorer {

    private PendingCursorRestorer() {
    }

    public static boolean restore(class_3222 player) {
        if (player == null
                || !player.method_5805()
                || player.field_5988
                || player.field_13987 == null
                || player.field_7512 != player.field_7498
                || !player.field_7514.method_7399().method_7960()) {
            return false;
        }

        ExtraInventory inventory = ((LanriBexHolder) player).lanribex$getExtraInventory();
        class_1799 pendingCursor = inventory.takePendingCursor();
        if (pendingCursor.method_7960()) {
            return false;
        }

        player.field_7514.method_7396(pendingCursor);
        player.method_14241();
        return true;
    }
}
