/*
 * Constants and checks for the extra page. Its 36 display slots occupy menu slots 9 to 44 of the
 * player inventory menu, and the class maps each display slot to a vanilla inventory index.
 */
package com.lanribex.neoforge.inventory;

/** Pure inventory-page policy used by the runtime inventory menu. */
public final class InventoryContract {
    public static final int ROWS = 4;
    public static final int COLUMNS = 9;
    public static final int EXTRA_SLOTS = ROWS * COLUMNS;
    public static final int MENU_SLOT_START = 9;
    public static final int MENU_SLOT_END = MENU_SLOT_START + EXTRA_SLOTS;
    public static final int INVENTORY_PAGE = 0;
    public static final int EXTRA_PAGE = 1;

    private InventoryContract() {
    }

    public static boolean dropsOnDeath(boolean keepInventory, boolean spectator) {
        // Keep-inventory or spectator mode means nothing is dropped.
        return !keepInventory && !spectator;
    }

    public static int validatePageId(int pageId) {
        if (pageId != INVENTORY_PAGE && pageId != EXTRA_PAGE) {
            throw new IllegalArgumentException("Unknown inventory page " + pageId);
        }
        return pageId;
    }

    public static int vanillaInventoryIndex(int displayIndex) {
        if (displayIndex < 0 || displayIndex >= EXTRA_SLOTS) {
            throw new IndexOutOfBoundsException("Invalid display slot " + displayIndex);
        }
        // Display rows 0–2 map to inventory indices 9–35, and the last row maps to hotbar 0–8:
        // display 0 gives 9, 26 gives 35, 27 gives 0, and 35 gives 8.
        return displayIndex < 27 ? displayIndex + COLUMNS : displayIndex - 27;
    }

    public static int menuSlotIndex(int displayIndex) {
        if (displayIndex < 0 || displayIndex >= EXTRA_SLOTS) {
            throw new IndexOutOfBoundsException("Invalid display slot " + displayIndex);
        }
        return MENU_SLOT_START + displayIndex;
    }

    public static int visibleHotbarMenuSlot(int hotbarButton) {
        if (hotbarButton < 0 || hotbarButton >= COLUMNS) {
            throw new IndexOutOfBoundsException("Invalid hotbar button " + hotbarButton);
        }
        // Hotbar button 0 gives display slot 27 and menu slot 36; button 8 gives menu slot 44.
        return menuSlotIndex(27 + hotbarButton);
    }
}
