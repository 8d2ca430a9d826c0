/*
 * Replaces menu slots 9 to 44 of a player's InventoryMenu with slots over one PagedContainer. That
 * container reads and writes either the vanilla inventory or the extra handler, depending on a
 * per-menu page flag. install must run before a page can be selected, and both select paths call
 * it first. On the server the extra handler is the player's attachment; on the client it is a
 * separate 36-slot handler. selectAuthoritative also runs the caller's acknowledgement and resyncs
 * the whole menu.
 */
package com.lanribex.neoforge.inventory;

import com.lanribex.neoforge.LanriBex;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Swaps the runtime {@link InventoryMenu} between vanilla inventory slots and the persistent
 * extra inventory.
 */
public final class InventoryPageController {
    /**
     * Keys are weak so a discarded menu drops its entry. The value is weak too, because State
     * reaches the player and through it the menu, so a strong value would keep the key alive. The
     * slots themselves keep the State reachable while the menu lives.
     */
    private static final Map<InventoryMenu, WeakReference<State>> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private InventoryPageController() {
    }

    public static boolean install(Player player) {
        InventoryMenu menu = player.inventoryMenu;
        // Locks the synchronized map's own monitor so the check and the slot replacement run as
        // one step for concurrent callers.
        synchronized (STATES) {
            if (state(menu) != null) {
                return true;
            }
            // Returns false without changing anything when the menu has fewer than 45 slots.
            if (menu.slots.size() < InventoryContract.MENU_SLOT_END) {
                return false;
            }

            // The client branch never reads the attachment; its handler starts empty.
            ItemStackHandler extra = player.level().isClientSide
                ? new ItemStackHandler(InventoryContract.EXTRA_SLOTS)
                : player.getData(LanriBex.EXTRA_INVENTORY);
            State state = new State(player.getInventory(), extra);

            for (int displayIndex = 0; displayIndex < InventoryContract.EXTRA_SLOTS; displayIndex++) {
                int menuIndex = InventoryContract.menuSlotIndex(displayIndex);
                Slot vanillaSlot = menu.slots.get(menuIndex);
                // New slots copy the old slots' screen positions and point at display index i of
                // the paged container.
                Slot pagedSlot = new Slot(state.container, displayIndex, vanillaSlot.x, vanillaSlot.y);
                // Slot.index must equal the slot's position in the menu list, as the replaced
                // slot's did.
                pagedSlot.index = menuIndex;
                menu.slots.set(menuIndex, pagedSlot);
            }
            STATES.put(menu, new WeakReference<>(state));
            return true;
        }
    }

    public static boolean selectLocal(Player player, boolean extraPage) {
        // Refuses on the server, so only the client can change its page without going through the
        // acknowledgement path.
        if (!player.level().isClientSide) {
            return false;
        }
        return selectUnchecked(player, extraPage);
    }

    public static boolean selectAuthoritative(ServerPlayer player, boolean extraPage, Runnable acknowledge) {
        if (!selectUnchecked(player, extraPage)) {
            return false;
        }
        // Acknowledges only after the page flag has changed, and before the full-state broadcast.
        acknowledge.run();
        player.inventoryMenu.broadcastFullState();
        return true;
    }

    private static boolean selectUnchecked(Player player, boolean extraPage) {
        if (!install(player)) {
            return false;
        }
        State state = state(player.inventoryMenu);
        // Can still be null if the weak reference was cleared between install and this lookup.
        if (state == null) {
            return false;
        }
        state.extraPage = extraPage;
        return true;
    }

    public static boolean isExtra(InventoryMenu menu) {
        State state = state(menu);
        return state != null && state.extraPage;
    }

    private static State state(InventoryMenu menu) {
        WeakReference<State> reference = STATES.get(menu);
        return reference == null ? null : reference.get();
    }

    private static final class State {
        private final Inventory vanilla;
        private final ItemStackHandler extra;
        private final Container container = new PagedContainer(this);
        /**
         * Volatile so a page flip on one thread is seen by slot reads on another.
         */
        private volatile boolean extraPage;

        private State(Inventory vanilla, ItemStackHandler extra) {
            this.vanilla = vanilla;
            this.extra = extra;
        }
    }

    private static final class PagedContainer implements Container {
        private final State state;

        private PagedContainer(State state) {
            this.state = state;
        }

        private int backingIndex(int displayIndex) {
            // On the extra page the display and handler index are the same; on the vanilla page
            // display 0 reads inventory index 9.
            return state.extraPage ? displayIndex : InventoryContract.vanillaInventoryIndex(displayIndex);
        }

        @Override
        public int getContainerSize() {
            return InventoryContract.EXTRA_SLOTS;
        }

        @Override
        public boolean isEmpty() {
            for (int slot = 0; slot < getContainerSize(); slot++) {
                if (!getItem(slot).isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack getItem(int slot) {
            int index = backingIndex(slot);
            return state.extraPage ? state.extra.getStackInSlot(index) : state.vanilla.getItem(index);
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            int index = backingIndex(slot);
            return state.extraPage ? state.extra.extractItem(index, amount, false) : state.vanilla.removeItem(index, amount);
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            int index = backingIndex(slot);
            return state.extraPage ? state.extra.extractItem(index, Integer.MAX_VALUE, false) : state.vanilla.removeItemNoUpdate(index);
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            int index = backingIndex(slot);
            if (state.extraPage) {
                state.extra.setStackInSlot(index, stack);
            } else {
                state.vanilla.setItem(index, stack);
            }
        }

        @Override
        public int getMaxStackSize() {
            // The extra handler's limit is taken from slot 0 for every slot.
            return state.extraPage ? state.extra.getSlotLimit(0) : state.vanilla.getMaxStackSize();
        }

        @Override
        public void setChanged() {
            // On the extra page nothing is signaled here.
            if (!state.extraPage) {
                state.vanilla.setChanged();
            }
        }

        @Override
        public boolean stillValid(Player player) {
            // Validity always follows the vanilla inventory, whatever page is shown.
            return state.vanilla.stillValid(player);
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            int index = backingIndex(slot);
            return state.extraPage ? state.extra.isItemValid(index, stack) : state.vanilla.canPlaceItem(index, stack);
        }

        @Override
        public void clearContent() {
            for (int slot = 0; slot < getContainerSize(); slot++) {
                setItem(slot, ItemStack.EMPTY);
            }
        }
    }
}
