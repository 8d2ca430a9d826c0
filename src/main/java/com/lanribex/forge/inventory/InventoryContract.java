/*
 * Fixed layout numbers for the paged inventory: 4 rows of 9 give 36 extra slots. These map onto
 * inventory menu slots 9 up to, but not including, 45. The class also holds the index conversions
 * and the death-drop rule.
 */
package com.lanribex.forge.inventory;

public final class InventoryContract {
    public static final int ROWS = 4;
    public static final int COLUMNS = 9;
    public static final int EXTRA_SLOTS =
            ROWS * COLUMNS;
    public static final int MENU_SLOT_START = 9;
    public static final int MENU_SLOT_END =
            MENU_SLOT_START + EXTRA_SLOTS;

    private InventoryContract() {
    }

    /**
     * Items drop only when keepInventory is off and the player is not a spectator.
     */
    public static boolean dropsOnDeath(
            boolean keepInventory,
            boolean spectator
    ) {
        return !keepInventory && !spectator;
    }

    // Display slots 0-26 are the main inventory (9-35), 27-35 the hotbar (0-8)
    public static int vanillaInventoryIndex(
            int displayIndex
    ) {
        if (displayIndex < 0
                || displayIndex >= EXTRA_SLOTS) {
            throw new IndexOutOfBoundsException(
                    "Invalid display slot "
                    + displayIndex
            );
        }
        // E.g. display 5 maps to inventory slot 14 and display 30 to hotbar slot 3.
        return displayIndex < 27
               ? displayIndex + COLUMNS
               : displayIndex - 27;
    }

    public static int menuSlotIndex(
            int displayIndex
    ) {
        if (displayIndex < 0
                || displayIndex >= EXTRA_SLOTS) {
            throw new IndexOutOfBoundsException(
                    "Invalid display slot "
                    + displayIndex
            );
        }
        // Display 0 gives menu slot 9 and display 35 gives menu slot 44.
        return MENU_SLOT_START + displayIndex;
    }

    public static int visibleHotbarMenuSlot(
            int hotbarButton
    ) {
        if (hotbarButton < 0
                || hotbarButton >= COLUMNS) {
            throw new IndexOutOfBoundsException(
                    "Invalid hotbar button "
                    + hotbarButton
            );
        }
        // Hotbar key n targets display slot 27+n, so key 0 gives menu slot 36 and key 8 gives 44.
        return menuSlotIndex(
                27 + hotbarButton
        );
    }
}
