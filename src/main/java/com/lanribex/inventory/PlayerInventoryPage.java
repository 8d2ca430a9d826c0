/*
 * Switches a player's own inventory menu between vanilla slots and the extra page by replacing
 * menu slots 9 to 44 in place. The current page is read from the type of slot 9, so no separate
 * page field is kept. Going to the extra page wraps each slot and keeps the old one inside the
 * wrapper, and going back puts those kept slots back.
 */
package com.lanribex.inventory;

import net.minecraft.class_1657;
import net.minecraft.class_1723;
import net.minecraft.class_1735;

public final class PlayerInventoryPage {

    public static final int VANILLA_PAGE = 0;
    public static final int EXTRA_PAGE = 1;
    public static final int FIRST_PLAYER_MENU_SLOT = 9;
    public static final int LAST_PLAYER_MENU_SLOT_EXCLUSIVE = 45;

    private PlayerInventoryPage() {
    }

    public static int getPage(class_1657 player) {
        class_1723 menu = player.field_7498;
        // A menu with fewer than 45 slots always counts as vanilla and is never switched.
        if (menu.field_7761.size() < LAST_PLAYER_MENU_SLOT_EXCLUSIVE) {
            return VANILLA_PAGE;
        }

        class_1735 firstSlot = menu.field_7761.get(FIRST_PLAYER_MENU_SLOT);
        return firstSlot instanceof ExtraPageSlot ? EXTRA_PAGE : VANILLA_PAGE;
    }

    public static boolean setPage(class_1657 player, int page) {
        // Returns false for an invalid page or when nothing would change, so repeated calls do no
        // harm.
        if (!ExtraInventoryRules.isValidPage(page) || getPage(player) == page) {
            return false;
        }

        class_1723 menu = player.field_7498;
        if (menu.field_7761.size() < LAST_PLAYER_MENU_SLOT_EXCLUSIVE) {
            return false;
        }

        ExtraInventory extraInventory = ((LanriBexHolder) player).lanribex$getExtraInventory();
        if (page == VANILLA_PAGE) {
            // All 36 slots are checked before any is changed, so a menu that is only partly
            // wrapped is left untouched.
            for (int index = FIRST_PLAYER_MENU_SLOT; index < LAST_PLAYER_MENU_SLOT_EXCLUSIVE; index++) {
                if (!(menu.field_7761.get(index) instanceof ExtraPageSlot)) {
                    return false;
                }
            }
        }

        for (int index = FIRST_PLAYER_MENU_SLOT; index < LAST_PLAYER_MENU_SLOT_EXCLUSIVE; index++) {
            class_1735 previous = menu.field_7761.get(index);
            class_1735 replacement;
            if (page == EXTRA_PAGE) {
                // The wrapper points at extra index 0 to 35 and keeps the old slot's screen
                // position; for example, menu slot 9 shows extra slot 0.
                replacement = new ExtraPageSlot(
                        extraInventory,
                        ExtraInventoryRules.extraIndexForMenuSlot(index),
                        previous.field_7873,
                        previous.field_7872,
                        previous
                );
            } else {
                // Restores the exact slot object that was wrapped.
                replacement = ((ExtraPageSlot) previous).original;
            }
            // Each replacement's id is set to the menu index it now occupies.
            replacement.field_7874 = index;
            menu.field_7761.set(index, replacement);
        }
        return true;
    }

    private static final class ExtraPageSlot extends class_1735 {

        private final class_1735 original;

        private ExtraPageSlot(ExtraInventory inventory, int slot, int x, int y, class_1735 original) {
            super(inventory, slot, x, y);
            this.original = original;
        }
    }
}
