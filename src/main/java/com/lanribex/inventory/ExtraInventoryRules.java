/*
 * Stateless rules for page selection and for mapping menu slot numbers to container indexes.
 */
package com.lanribex.inventory;

public final class ExtraInventoryRules {

    private ExtraInventoryRules() {
    }

    /**
     * Contents carry over to the new player object, and the cursor is merged, when the player was
     * alive or keepInventory is on.
     */
    public static boolean shouldCopyOnClone(boolean alive, boolean keepInventory) {
        return alive || keepInventory;
    }

    public static boolean shouldMergeCursorBeforeDisconnect(boolean alive, boolean keepInventory) {
        return alive || keepInventory;
    }

    public static boolean isValidPage(int page) {
        return page == PlayerInventoryPage.VANILLA_PAGE || page == PlayerInventoryPage.EXTRA_PAGE;
    }

    public static boolean canSelectPage(
            boolean validPayload,
            int page,
            boolean alive,
            boolean removed,
            boolean usingOwnPlayerMenu
    ) {
        // The vanilla page can always be chosen, but the extra page also needs the player's own
        // inventory menu. For example, page 1 is refused while a chest is open.
        return validPayload
                && isValidPage(page)
                && alive
                && !removed
                && (page == PlayerInventoryPage.VANILLA_PAGE
                || usingOwnPlayerMenu);
    }

    /**
     * Menu slots 9 to 44 map to extra indexes 0 to 35; for example, slot 40 gives 31. Any other
     * slot gives -1.
     */
    public static int extraIndexForMenuSlot(int menuSlot) {
        if (menuSlot >= PlayerInventoryPage.FIRST_PLAYER_MENU_SLOT
                && menuSlot < PlayerInventoryPage.LAST_PLAYER_MENU_SLOT_EXCLUSIVE) {
            return menuSlot - PlayerInventoryPage.FIRST_PLAYER_MENU_SLOT;
        }

        return -1;
    }

    public static int vanillaIndexForMenuSlot(int menuSlot) {
        // Slots 9 to 35 keep their number, and hotbar slots 36 to 44 map to 0 to 8.
        if (menuSlot >= 9 && menuSlot < 36) {
            return menuSlot;
        }

        return menuSlot >= 36 && menuSlot < 45 ? menuSlot - 36 : -1;
    }

    /**
     * Number keys 0 to 8 map to menu slots 36 to 44.
     */
    public static int visibleHotbarMenuSlot(int button) {
        return button >= 0 && button < 9 ? 36 + button : -1;
    }
}
