/*
 * Fixed layout shared by both sides: 36 extra slots in 4 rows of 9 occupy menu indices 9 through
 * 44 (MENU_SLOT_END is 45, exclusive). The static methods map display positions to those indices
 * and to the player inventory's own order, rejecting out-of-range input.
 */
package com.lanribex.fabric.inventory;

public final class InventoryContract {
    public static final int ROWS = 4;
    public static final int COLUMNS = 9;
    public static final int EXTRA_SLOTS = ROWS * COLUMNS;

    public static final int MENU_SLOT_START = 9;
    public static final int MENU_SLOT_END = MENU_SLOT_START + EXTRA_SLOTS;

    private InventoryContract() {
    }

    /**
     * Only (false, false) gives true; keepInventory or spectator alone prevents drops.
     */
    public static boolean dropsOnDeath(final boolean keepInventory, final boolean spectator) {
        return !keepInventory && !spectator;
    }

    // Display order lists the three main rows first and the hotbar last
    public static int vanillaInventoryIndex(final int displayIndex) {
        if (displayIndex < 0 || displayIndex >= EXTRA_SLOTS) {
            throw new IndexOutOfBoundsException("Invalid display slot " + displayIndex);
        }
        // Display 0..26 map to 9..35 and 27..35 map to 0..8; for example, display 5 becomes 14 and
        // display 30 becomes 3.
        return displayIndex < 27 ? displayIndex + COLUMNS : displayIndex - 27;
    }

    public static int menuSlotIndex(final int displayIndex) {
        if (displayIndex < 0 || displayIndex >= EXTRA_SLOTS) {
            throw new IndexOutOfBoundsException("Invalid display slot " + displayIndex);
        }
        return MENU_SLOT_START + displayIndex;
    }

    /**
     * Button b maps to display 27+b, so button 0 gives menu slot 36 and button 8 gives 44.
     */
    public static int visibleHotbarMenuSlot(final int hotbarButton) {
        if (hotbarButton < 0 || hotbarButton >= COLUMNS) {
            throw new IndexOutOfBoundsException("Invalid hotbar button " + hotbarButton);
        }
        return menuSlotIndex(27 + hotbarButton);
    }
}
