/*
 * Adds two 20-by-20 page buttons, labelled 1 and 2, to an inventory screen or to the creative
 * screen, each sending a page request through ClientPackets.selectPage when pressed. Button
 * positions come from suppliers that are read again on every render, so the buttons follow the
 * screen's left and top edges as they change. Each button is inactive while its own page is
 * current, and on the creative screen both are shown only while the inventory-type creative tab is
 * selected.
 */
package com.lanribex.client;

import com.lanribex.mixin.client.CreativeInventoryScreenAccessor;
import com.lanribex.mixin.client.ScreenAccessor;
import com.lanribex.paging.InventoryPaging;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import net.minecraft.class_1761;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7919;

public final class TabWidgets {
    private TabWidgets() {
    }

    public static void addTabs(
            class_437 screen,
            IntSupplier left,
            IntSupplier top
    ) {
        ScreenAccessor accessor = (ScreenAccessor) screen;
        class_4185 inventory = new PageButton(
                class_2561.method_43470("1"),
                button -> ClientPackets.selectPage(InventoryPaging.VANILLA_PAGE),
                class_7919.method_47407(class_2561.method_43471("lanribex.tab.inventory")),
                () -> left.getAsInt() + 98,
                () -> top.getAsInt() + 62,
                () -> true,
                InventoryPaging.VANILLA_PAGE,
                false
        );
        accessor.lanribex$addRenderableWidget(inventory);

        class_4185 extra = new PageButton(
                class_2561.method_43470("2"),
                button -> ClientPackets.selectPage(InventoryPaging.EXTRA_PAGE),
                class_7919.method_47407(class_2561.method_43471("lanribex.tab.extra")),
                () -> left.getAsInt() + 120,
                () -> top.getAsInt() + 62,
                () -> true,
                InventoryPaging.EXTRA_PAGE,
                false
        );
        accessor.lanribex$addRenderableWidget(extra);
    }

    public static void addCreativeAccess(
            class_437 screen,
            IntSupplier left,
            IntSupplier top
    ) {
        ScreenAccessor accessor = (ScreenAccessor) screen;
        accessor.lanribex$addRenderableWidget(new PageButton(
                class_2561.method_43470("1"),
                button -> ClientPackets.selectPage(InventoryPaging.VANILLA_PAGE),
                class_7919.method_47407(class_2561.method_43471("lanribex.tab.inventory")),
                () -> left.getAsInt() + 129,
                () -> top.getAsInt() + 33,
                TabWidgets::creativeInventorySelected,
                InventoryPaging.VANILLA_PAGE,
                false
        ));
        accessor.lanribex$addRenderableWidget(new PageButton(
                class_2561.method_43470("2"),
                button -> ClientPackets.selectPage(InventoryPaging.EXTRA_PAGE),
                class_7919.method_47407(class_2561.method_43471("lanribex.tab.extra")),
                () -> left.getAsInt() + 151,
                () -> top.getAsInt() + 33,
                TabWidgets::creativeInventorySelected,
                InventoryPaging.EXTRA_PAGE,
                true
        ));
    }

    /**
     * True only when a creative tab is selected and its type matches the inventory tab type; a
     * null selection counts as not selected.
     */
    private static boolean creativeInventorySelected() {
        class_1761 tab = CreativeInventoryScreenAccessor.lanribex$getSelectedTab();
        return tab != null && tab.method_47312() == class_1761.class_7916.field_41053;
    }

    /**
     * Button whose position, visibility and active state are recomputed from suppliers and the
     * player's current page on each render.
     */
    private static final class PageButton extends class_4185 {
        private final IntSupplier dynamicX;
        private final IntSupplier dynamicY;
        private final BooleanSupplier visible;
        private final int page;
        private final boolean resetWhenInvisible;
        /**
         * One-shot latch: it is set when a hidden-tab reset is sent and cleared whenever the
         * button is visible again, so the request goes out once per hiding instead of on every
         * frame.
         */
        private boolean invisibleResetRequested;

        private PageButton(
                class_2561 message,
                class_4185.class_4241 onPress,
                class_7919 tooltip,
                IntSupplier dynamicX,
                IntSupplier dynamicY,
                BooleanSupplier visible,
                int page,
                boolean resetWhenInvisible
        ) {
            // The initial position is read once here, but render overwrites it on every frame.
            super(dynamicX.getAsInt(), dynamicY.getAsInt(), 20, 20,
                    message, onPress, field_40754);
            this.dynamicX = dynamicX;
            this.dynamicY = dynamicY;
            this.visible = visible;
            this.page = page;
            this.resetWhenInvisible = resetWhenInvisible;
            this.method_47400(tooltip);
        }

        @Override
        public void method_25394(
                class_332 graphics,
                int mouseX,
                int mouseY,
                float partialTick
        ) {
            // Position is refreshed before drawing so the button matches the supplier values in
            // the same frame.
            method_46421(dynamicX.getAsInt());
            method_46419(dynamicY.getAsInt());
            boolean isVisible = visible.getAsBoolean();
            class_746 player = class_310.method_1551().field_1724;
            if (isVisible) {
                invisibleResetRequested = false;
            }
            // If the Extra tab gets hidden while it is selected, request the
            // inventory page once.
            if (!isVisible
                    && resetWhenInvisible
                    && !invisibleResetRequested
                    && player != null
                    && InventoryPaging.currentPage(player) == InventoryPaging.EXTRA_PAGE) {
                invisibleResetRequested = true;
                ClientPackets.selectPage(InventoryPaging.VANILLA_PAGE);
            }
            this.field_22764 = isVisible;
            // Active only when a player exists and the current page differs from this button's
            // page; for example, on the Extra page the 2 button is inactive and the 1 button can
            // be clicked.
            this.field_22763 = player != null
                    && InventoryPaging.currentPage(player) != page;
            super.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }
}
