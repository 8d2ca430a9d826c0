/*
 * Provides client-side page tabs. addVanillaTabs places two buttons, "[1]" and "[2]", on a screen
 * and records them in TAB_BUTTONS. positionVanillaTabs places and enables them relative to the
 * screen's left and top, and close resets to page one before dropping the entry. Clicking a tab
 * only sends a SelectPagePayload request; the local page changes when the server's reply reaches
 * acceptServerPage. While a class_481 screen reports method_47424 false, the tabs are hidden and a
 * reset to page one is sent once per hidden period, tracked by hiddenResetSent.
 */
package com.lanribex.fabric.client;

import com.lanribex.fabric.inventory.InventoryPageController;
import com.lanribex.fabric.mixin.client.AbstractContainerScreenAccessor;
import com.lanribex.fabric.mixin.client.ScreenAccessor;
import com.lanribex.fabric.network.SelectPagePayload;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_481;
import net.minecraft.class_7919;

public final class InventoryTabs {
    /**
     * Weak keys let an entry disappear with its screen even if close is never called for it.
     */
    private static final Map<class_437, TabButtons> TAB_BUTTONS = new WeakHashMap<>();

    private InventoryTabs() {
    }

    public static void prepareVanillaMenu() {
        if (class_310.method_1551().field_1724 != null) {
            InventoryPageController.install(class_310.method_1551().field_1724);
        }
    }

    public static void addVanillaTabs(final class_437 screen) {
        // Covers the case where BEFORE_INIT ran while field_1724 was still null.
        prepareVanillaMenu();
        // Both buttons are built at 0,0 with size 22x20; their real position is set by
        // positionVanillaTabs at the end of this method.
        final class_4185 inventoryTab = class_4185.method_46430(
                        class_2561.method_43470("[1]"),
                        button -> selectPage(false)
                )
                .method_46434(0, 0, 22, 20)
                .method_46436(class_7919.method_47407(
                        class_2561.method_43471("gui.lanribex.inventory_tab")))
                .method_46431();
        ((ScreenAccessor) screen).lanribex$addRenderableWidget(inventoryTab);
        final class_4185 extraTab = class_4185.method_46430(
                        class_2561.method_43470("[2]"),
                        button -> selectPage(true)
                )
                .method_46434(0, 0, 22, 20)
                .method_46436(class_7919.method_47407(
                        class_2561.method_43471("gui.lanribex.extra_tab")))
                .method_46431();
        ((ScreenAccessor) screen).lanribex$addRenderableWidget(extraTab);
        // A second call for the same screen replaces the stored pair, so only the latest buttons
        // are positioned.
        TAB_BUTTONS.put(screen, new TabButtons(inventoryTab, extraTab));
        positionVanillaTabs(screen);
    }

    /**
     * Screens without a recorded pair return unchanged, so this can be called for any screen.
     */
    public static void positionVanillaTabs(final class_437 screen) {
        final TabButtons tabs = TAB_BUTTONS.get(screen);
        if (tabs == null) {
            return;
        }
        final AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) screen;
        final int left = container.lanribex$getLeftPos();
        final int top = container.lanribex$getTopPos();
        final boolean visible;
        final int x;
        final int y;

        // Creative screens place the tabs at left+129, top+33, and other screens at left+98,
        // top+62. With left=100 and top=50 on a non-creative screen, the tabs land at (198,112)
        // and (220,112), since the extra tab sits one 22-pixel button width to the right.
        if (screen instanceof final class_481 creative) {
            visible = creative.method_47424();
            x = left + 129;
            y = top + 33;
        } else {
            visible = true;
            x = left + 98;
            y = top + 62;
        }

        // Clearing the flag while visible lets the next hide send a fresh reset.
        if (visible) {
            tabs.hiddenResetSent = false;
        } else {
            resetWhileHidden(tabs);
        }
        tabs.inventory().field_22764 = visible;
        tabs.extra().field_22764 = visible;
        final boolean extraPage = isExtraPage();
        // Only the tab of the page that is not shown can be clicked
        tabs.inventory().field_22763 = visible && extraPage;
        tabs.extra().field_22763 = visible && !extraPage;
        tabs.inventory().method_46421(x);
        tabs.inventory().method_46419(y);
        tabs.extra().method_46421(x + 22);
        tabs.extra().method_46419(y);
    }

    /**
     * Uses the same once-per-hide guard as positionVanillaTabs. If the screen has no recorded
     * tabs, the null pair carries no flag, so every call sends a reset.
     */
    public static void restoreVanillaPageIfHidden(final class_481 screen) {
        if (!screen.method_47424()) {
            resetWhileHidden(TAB_BUTTONS.get(screen));
        }
    }

    /**
     * Resets to page one locally and requests page one from the server before forgetting the tabs,
     * so the next menu starts on the inventory page.
     */
    public static void close(final class_437 screen) {
        resetLocalAndRequest();
        TAB_BUTTONS.remove(screen);
    }

    private static boolean isExtraPage() {
        final var minecraft = class_310.method_1551();
        return minecraft.field_1724 != null
                && InventoryPageController.isExtra(minecraft.field_1724.field_7498);
    }

    /**
     * Applies a server-confirmed page; selectLocal does nothing unless the player's world has
     * field_9236 true.
     */
    public static void acceptServerPage(final boolean extraPage) {
        final var minecraft = class_310.method_1551();
        if (minecraft.field_1724 != null) {
            InventoryPageController.selectLocal(minecraft.field_1724, extraPage);
        }
    }

    private static void selectPage(final boolean extraPage) {
        final var minecraft = class_310.method_1551();
        // Sends nothing without a player, without a method_1562 result, or when install fails
        // because the menu has fewer than MENU_SLOT_END slots. The page is never changed locally
        // here; it waits for the server's reply.
        if (minecraft.field_1724 == null || minecraft.method_1562() == null
                || !InventoryPageController.install(minecraft.field_1724)) {
            return;
        }
        ClientPlayNetworking.send(new SelectPagePayload(
                extraPage ? SelectPagePayload.EXTRA_PAGE : SelectPagePayload.INVENTORY_PAGE));
    }

    /**
     * A null pair has no flag to record, so each call with null resets again.
     */
    private static void resetWhileHidden(final TabButtons tabs) {
        if (tabs != null && tabs.hiddenResetSent) {
            return;
        }
        resetLocalAndRequest();
        if (tabs != null) {
            tabs.hiddenResetSent = true;
        }
    }

    private static void resetLocalAndRequest() {
        final var minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null) {
            return;
        }
        InventoryPageController.selectLocal(minecraft.field_1724, false);
        // The local reset always happens once a player exists, but the server request is sent only
        // when method_1562 is non-null.
        if (minecraft.method_1562() != null) {
            ClientPlayNetworking.send(new SelectPagePayload(SelectPagePayload.INVENTORY_PAGE));
        }
    }

    /**
     * Holds one screen's two buttons plus the mutable hiddenResetSent flag for that screen.
     */
    private static final class TabButtons {
        private final class_4185 inventory;
        private final class_4185 extra;
        private boolean hiddenResetSent;

        private TabButtons(final class_4185 inventory, final class_4185 extra) {
            this.inventory = inventory;
            this.extra = extra;
        }

        private class_4185 inventory() {
            return inventory;
        }

        private class_4185 extra() {
            return extra;
        }
    }
}
