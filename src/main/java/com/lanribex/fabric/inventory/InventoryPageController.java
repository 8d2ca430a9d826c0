/*
 * Lets one menu show either the player's own inventory or the extra inventory in the same 36
 * slots. install swaps menu slots 9..44 for slots over a PagedContainer. The container sends each
 * read and write to the vanilla class_1661 through vanillaInventoryIndex, or straight to the extra
 * container, depending on its State's extraPage flag. selectLocal flips the flag only on a world
 * with field_9236 true, and selectAuthoritative flips it, runs the acknowledge callback and then
 * calls method_37420. Both go through selectUnchecked, which installs first.
 */
package com.lanribex.fabric.inventory;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class InventoryPageController {
    /**
     * Values are weak, but each State stays reachable through the paged slots' container while the
     * menu holds those slots. The synchronized map plus the block in install keep concurrent
     * installs from wrapping one menu twice.
     */
    private static final Map<class_1723, WeakReference<State>> STATES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private InventoryPageController() {
    }

    public static boolean install(final class_1657 player) {
        final class_1723 menu = player.field_7498;
        synchronized (STATES) {
            // A repeat call returns true without touching the slots, so each menu is wrapped once.
            if (state(menu) != null) {
                return true;
            }
            // Menus with fewer than 45 slots cannot hold indices 9..44 and are rejected.
            if (menu.field_7761.size() < InventoryContract.MENU_SLOT_END) {
                return false;
            }

            // A world with field_9236 true gets a fresh 36-slot class_1277; otherwise the player's
            // stored extra inventory is paged in.
            final class_1277 extra = player.method_37908().field_9236
                    ? new class_1277(InventoryContract.EXTRA_SLOTS)
                    : ((ExtraInventoryAccess) player).lanribex$getExtraInventory();
            final State state = new State(player.method_31548(), extra);
            // Replace the inventory and hotbar slots with slots backed by the paged container
            for (int displayIndex = 0; displayIndex < InventoryContract.EXTRA_SLOTS; displayIndex++) {
                final int menuIndex = InventoryContract.menuSlotIndex(displayIndex);
                final class_1735 vanillaSlot = menu.field_7761.get(menuIndex);
                // The replacement copies field_7873 and field_7872 from the old slot and gets
                // field_7874 set to the menu index, so only the backing container differs.
                final class_1735 pagedSlot = new class_1735(
                        state.container,
                        displayIndex,
                        vanillaSlot.field_7873,
                        vanillaSlot.field_7872
                );
                pagedSlot.field_7874 = menuIndex;
                menu.field_7761.set(menuIndex, pagedSlot);
            }
            // The state is registered only after all 36 slots are swapped.
            STATES.put(menu, new WeakReference<>(state));
            return true;
        }
    }

    public static boolean selectLocal(final class_1657 player, final boolean extraPage) {
        if (!player.method_37908().field_9236) {
            return false;
        }
        return selectUnchecked(player, extraPage);
    }

    public static boolean selectAuthoritative(
            final class_3222 player,
            final boolean extraPage,
            final Runnable acknowledge
    ) {
        // On failure neither the acknowledge callback nor method_37420 runs; on success the
        // acknowledgement goes out before method_37420.
        if (!selectUnchecked(player, extraPage)) {
            return false;
        }
        acknowledge.run();
        player.field_7498.method_37420();
        return true;
    }

    private static boolean selectUnchecked(final class_1657 player, final boolean extraPage) {
        if (!install(player)) {
            return false;
        }
        final State state = state(player.field_7498);
        if (state == null) {
            return false;
        }
        // extraPage is volatile, so a flip made on one thread is seen by container reads on
        // another.
        state.extraPage = extraPage;
        return true;
    }

    public static boolean isExtra(final class_1723 menu) {
        final State state = state(menu);
        return state != null && state.extraPage;
    }

    private static State state(final class_1723 menu) {
        final WeakReference<State> reference = STATES.get(menu);
        return reference == null ? null : reference.get();
    }

    private static final class State {
        private final class_1661 vanilla;
        private final class_1263 extra;
        private final class_1263 container = new PagedContainer(this);
        private volatile boolean extraPage;

        private State(final class_1661 vanilla, final class_1263 extra) {
            this.vanilla = vanilla;
            this.extra = extra;
        }
    }

    private static final class PagedContainer implements class_1263 {
        private final State state;

        private PagedContainer(final State state) {
            this.state = state;
        }

        private class_1263 backing() {
            return state.extraPage ? state.extra : state.vanilla;
        }

        /**
         * On the extra page indices pass through unchanged; otherwise display 27 maps to vanilla 0
         * and display 0 maps to 9.
         */
        private int backingIndex(final int displayIndex) {
            return state.extraPage ? displayIndex : InventoryContract.vanillaInventoryIndex(displayIndex);
        }

        @Override
        public int method_5439() {
            return InventoryContract.EXTRA_SLOTS;
        }

        @Override
        public boolean method_5442() {
            // Checks only the 36 visible slots of the current page.
            for (int slot = 0; slot < method_5439(); slot++) {
                if (!method_5438(slot).method_7960()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public class_1799 method_5438(final int slot) {
            return backing().method_5438(backingIndex(slot));
        }

        @Override
        public class_1799 method_5434(final int slot, final int amount) {
            return backing().method_5434(backingIndex(slot), amount);
        }

        @Override
        public class_1799 method_5441(final int slot) {
            return backing().method_5441(backingIndex(slot));
        }

        @Override
        public void method_5447(final int slot, final class_1799 stack) {
            backing().method_5447(backingIndex(slot), stack);
        }

        @Override
        public int method_5444() {
            return backing().method_5444();
        }

        @Override
        public void method_5431() {
            backing().method_5431();
        }

        @Override
        public boolean method_5443(final class_1657 player) {
            return state.vanilla.method_5443(player);
        }

        @Override
        public boolean method_5437(final int slot, final class_1799 stack) {
            return backing().method_5437(backingIndex(slot), stack);
        }

        @Override
        public void method_5448() {
            for (int slot = 0; slot < method_5439(); slot++) {
                method_5447(slot, class_1799.field_8037);
            }
        }
    }
}
