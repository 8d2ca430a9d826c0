/*
 * Replaces the 36 main and hotbar slots of a player's inventory menu with slots backed by a
 * PagedContainer. That container routes each slot to the vanilla inventory or to the extra
 * handler, according to a per-menu page flag. install builds the state and swaps the slots once
 * per menu; the select methods install if needed and then set the flag, and isExtra reads it.
 * States live in a synchronized weak map keyed by menu with weakly held values, so the state stays
 * reachable only through the replaced slots' container. On the client the extra page is a new,
 * empty local handler; on the server it is the player's capability handler.
 */
package com.lanribex.forge.inventory;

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
import net.minecraftforge.items.ItemStackHandler;

public final class InventoryPageController {
    private static final Map<InventoryMenu,
            WeakReference<State>>
            STATES = Collections.synchronizedMap(
            new WeakHashMap<>()
    );

    private InventoryPageController() {
    }

    /**
     * Returns true when the slots are already swapped. Returns false, leaving the menu untouched,
     * when it has fewer than 45 slots or a server player lacks the capability. Locking on STATES
     * makes the check and the insert one step, so two callers cannot swap the slots twice.
     */
    public static boolean install(Player player) {
        InventoryMenu menu =
                player.inventoryMenu;
        synchronized (STATES) {
            if (state(menu) != null) {
                return true;
            }
            if (menu.slots.size()
                    < InventoryContract.MENU_SLOT_END) {
                return false;
            }

            ItemStackHandler extra;
            if (player.level().isClientSide) {
                extra = new ItemStackHandler(
                        InventoryContract.EXTRA_SLOTS
                );
            } else {
                extra = ExtraInventoryCapability
                        .get(player)
                        .map(ExtraInventory::handler)
                        .orElse(null);
                if (extra == null) {
                    return false;
                }
            }

            State state = new State(
                    player.getInventory(),
                    extra
            );
            for (int i = 0;
                 i < InventoryContract.EXTRA_SLOTS;
                 i++) {
                int menuIndex =
                        InventoryContract
                                .menuSlotIndex(i);
                Slot vanillaSlot = menu.slots.get(
                        menuIndex
                );
                // Each new slot keeps the vanilla slot's screen position and uses display index i
                // as its container slot, so nothing moves on screen between pages.
                Slot pagedSlot = new Slot(
                        state.container,
                        i,
                        vanillaSlot.x,
                        vanillaSlot.y
                );
                // The slot's index is set to its position in the menu list, matching where it is
                // placed.
                pagedSlot.index = menuIndex;
                menu.slots.set(
                        menuIndex,
                        pagedSlot
                );
            }
            // Stored only after every slot has been replaced, so a failed install leaves no entry.
            STATES.put(
                    menu,
                    new WeakReference<>(state)
            );
            return true;
        }
    }

    public static boolean selectLocal(
            Player player,
            boolean extraPage
    ) {
        // On the server this changes nothing and returns false.
        if (!player.level().isClientSide) {
            return false;
        }
        return selectUnchecked(
                player,
                extraPage
        );
    }

    /**
     * The acknowledgement runs only after the flag is set, and before a full resend of the menu,
     * since every visible item now comes from the chosen backing store.
     */
    public static boolean selectAuthoritative(
            ServerPlayer player,
            boolean extraPage,
            Runnable acknowledge
    ) {
        if (!selectUnchecked(
                player,
                extraPage
        )) {
            return false;
        }
        acknowledge.run();
        player.inventoryMenu.broadcastFullState();
        return true;
    }

    private static boolean selectUnchecked(
            Player player,
            boolean extraPage
    ) {
        if (!install(player)) {
            return false;
        }
        State state = state(
                player.inventoryMenu
        );
        // Guards against an entry whose state is no longer reachable.
        if (state == null) {
            return false;
        }
        state.extraPage = extraPage;
        return true;
    }

    public static boolean isExtra(
            InventoryMenu menu
    ) {
        State state = state(menu);
        return state != null
                && state.extraPage;
    }

    /**
     * Returns null both for a menu never installed and for an entry whose weak reference has been
     * cleared.
     */
    private static State state(
            InventoryMenu menu
    ) {
        WeakReference<State> reference =
                STATES.get(menu);
        return reference == null
               ? null
               : reference.get();
    }

    /**
     * Shared by the map entry and the container; extraPage is volatile so a write on one thread is
     * seen by reads on another.
     */
    private static final class State {
        private final Inventory vanilla;
        private final ItemStackHandler extra;
        private final Container container =
                new PagedContainer(this);
        private volatile boolean extraPage;

        private State(
                Inventory vanilla,
                ItemStackHandler extra
        ) {
            this.vanilla = vanilla;
            this.extra = extra;
        }
    }

    private static final class PagedContainer
            implements Container {
        private final State state;

        private PagedContainer(
                State state
        ) {
            this.state = state;
        }

        /**
         * On the extra page, display slot i is extra slot i; otherwise it goes through
         * vanillaInventoryIndex, e.g. display 28 reads hotbar slot 1.
         */
        private int backingIndex(
                int displayIndex
        ) {
            return state.extraPage
                   ? displayIndex
                   : InventoryContract
                    .vanillaInventoryIndex(
                            displayIndex
                    );
        }

        @Override
        public int getContainerSize() {
            return InventoryContract.EXTRA_SLOTS;
        }

        @Override
        public boolean isEmpty() {
            for (int i = 0;
                 i < getContainerSize();
                 i++) {
                if (!getItem(i).isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack getItem(
                int slot
        ) {
            int index =
                    backingIndex(slot);
            return state.extraPage
                   ? state.extra.getStackInSlot(index)
                   : state.vanilla.getItem(index);
        }

        @Override
        public ItemStack removeItem(
                int slot,
                int amount
        ) {
            int index =
                    backingIndex(slot);
            // Extra-page removal uses extractItem with simulate false, so the items really leave
            // the handler.
            return state.extraPage
                   ? state.extra.extractItem(
                    index,
                    amount,
                    false
            )
                   : state.vanilla.removeItem(
                    index,
                    amount
            );
        }

        @Override
        public ItemStack removeItemNoUpdate(
                int slot
        ) {
            int index =
                    backingIndex(slot);
            return state.extraPage
                   ? state.extra.extractItem(
                    index,
                    Integer.MAX_VALUE,
                    false
            )
                   : state.vanilla.removeItemNoUpdate(
                    index
            );
        }

        @Override
        public void setItem(
                int slot,
                ItemStack stack
        ) {
            int index =
                    backingIndex(slot);
            if (state.extraPage) {
                state.extra.setStackInSlot(
                        index,
                        stack
                );
            } else {
                state.vanilla.setItem(
                        index,
                        stack
                );
            }
        }

        @Override
        public int getMaxStackSize() {
            // On the extra page, slot 0's limit is reported for the whole container.
            return state.extraPage
                   ? state.extra.getSlotLimit(0)
                   : state.vanilla.getMaxStackSize();
        }

        @Override
        public void setChanged() {
            // Only the vanilla inventory is notified here; extra-page writes go through the
            // handler's own methods.
            if (!state.extraPage) {
                state.vanilla.setChanged();
            }
        }

        @Override
        public boolean stillValid(
                Player player
        ) {
            // Validity always follows the vanilla inventory, whichever page is shown.
            return state.vanilla.stillValid(player);
        }

        @Override
        public boolean canPlaceItem(
                int slot,
                ItemStack stack
        ) {
            int index =
                    backingIndex(slot);
            return state.extraPage
                   ? state.extra.isItemValid(
                    index,
                    stack
            )
                   : state.vanilla.canPlaceItem(
                    index,
                    stack
            );
        }

        @Override
        public void clearContent() {
            // setItem routes through the page flag, so only the page currently shown is cleared.
            for (int i = 0;
                 i < getContainerSize();
                 i++) {
                setItem(
                        i,
                        ItemStack.EMPTY
                );
            }
        }
    }
}
