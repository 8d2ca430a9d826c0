/*
 * Serializes the extra class_1277 to a class_2499 list of Slot/Stack compounds and reads it back,
 * copies one container into another, and manages a pending carried stack reached through
 * ExtraInventoryAccess. takePendingCarried is the only method here that clears that stack.
 * restorePendingCarried and extractAndClearForDeath both go through it, so a pending stack is
 * handed out at most once.
 */
package com.lanribex.fabric.inventory;

import com.lanribex.fabric.LanriBex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

public final class ExtraInventoryStorage {
    /**
     * Both keys are namespaced by MOD_ID, giving "lanribex:extra_inventory" and
     * "lanribex:pending_carried".
     */
    public static final String PLAYER_DATA_KEY = LanriBex.MOD_ID + ":extra_inventory";
    public static final String PENDING_CARRIED_KEY = LanriBex.MOD_ID + ":pending_carried";

    private static final String SLOT_KEY = "Slot";
    private static final String STACK_KEY = "Stack";

    private ExtraInventoryStorage() {
    }

    /**
     * Only slots where method_7960 is false are written, so an all-empty inventory gives an empty
     * list.
     */
    public static class_2499 save(final class_1277 inventory, final class_7225.class_7874 registries) {
        final class_2499 items = new class_2499();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            final class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                final class_2487 entry = new class_2487();
                // The byte cast pairs with the & 255 in load: slot 200 is stored as -56 and read
                // back as -56 & 255 = 200.
                entry.method_10567(SLOT_KEY, (byte) slot);
                entry.method_10566(STACK_KEY, stack.method_57358(registries));
                items.add(entry);
            }
        }
        return items;
    }

    public static void load(
            final class_1277 inventory,
            final class_2499 items,
            final class_7225.class_7874 registries
    ) {
        inventory.method_5448();
        // Non-compound entries are skipped, and slots at or past method_5439 are ignored, so a
        // list from a larger inventory loads only what fits.
        for (final class_2520 rawEntry : items) {
            if (rawEntry instanceof final class_2487 entry) {
                final int slot = entry.method_10571(SLOT_KEY) & 255;
                if (slot >= 0 && slot < inventory.method_5439()) {
                    inventory.method_5447(slot, class_1799.method_57359(registries, entry.method_10562(STACK_KEY)));
                }
            }
        }
        // method_5431 is called once, after all entries are applied.
        inventory.method_5431();
    }

    /**
     * Every source index is written, so destination needs at least source.method_5439() slots;
     * each stack goes through method_7972 before it is stored.
     */
    public static void copy(final class_1277 source, final class_1277 destination) {
        destination.method_5448();
        for (int slot = 0; slot < source.method_5439(); slot++) {
            destination.method_5447(slot, source.method_5438(slot).method_7972());
        }
        destination.method_5431();
    }

    public static boolean hasPendingCarried(final class_3222 player) {
        return !((ExtraInventoryAccess) player).lanribex$getPendingCarried().method_7960();
    }

    /**
     * Returns the pending stack and leaves field_8037 in its place; with nothing pending it
     * returns field_8037 without writing.
     */
    public static class_1799 takePendingCarried(final ExtraInventoryAccess access) {
        final class_1799 pending = access.lanribex$getPendingCarried();
        if (pending.method_7960()) {
            return class_1799.field_8037;
        }
        access.lanribex$setPendingCarried(class_1799.field_8037);
        return pending;
    }

    public static boolean restorePendingCarried(final class_3222 player) {
        final ExtraInventoryAccess access = (ExtraInventoryAccess) player;
        final class_1799 pending = access.lanribex$getPendingCarried();
        // Restores only when a stack is pending, the open menu is field_7498, and that menu's
        // method_34254 slot is empty, so an existing carried stack is never overwritten.
        if (pending.method_7960() || player.field_7512 != player.field_7498
                || !player.field_7498.method_34255().method_7960()) {
            return false;
        }
        player.field_7498.method_34254(takePendingCarried(access));
        player.field_7498.method_7623();
        return true;
    }

    /**
     * Takes every slot with method_5441, then the pending stack, and returns them as an
     * unmodifiable List.copyOf result.
     */
    public static List<class_1799> extractAndClearForDeath(final class_3222 player) {
        final class_1277 inventory = ((ExtraInventoryAccess) player).lanribex$getExtraInventory();
        final List<class_1799> drops = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            final class_1799 removed = inventory.method_5441(slot);
            if (!removed.method_7960()) {
                drops.add(removed);
            }
        }
        final ExtraInventoryAccess access = (ExtraInventoryAccess) player;
        final class_1799 pending = takePendingCarried(access);
        if (!pending.method_7960()) {
            drops.add(pending);
        }
        inventory.method_5431();
        player.field_7498.method_37420();
        return List.copyOf(drops);
    }
}
