/*
 * Moves a stack into a player inventory's field_7547 list by changing counts directly. It first
 * tops up matching stacks and then fills empty positions, and returns the same stack instance
 * holding whatever did not fit. ExtraInventoryStorage.flushOverflow uses it as the second place to
 * put overflow.
 */
package com.lanribex.storage;

import net.minecraft.class_1661;
import net.minecraft.class_1799;

/** Moves stacks into a player inventory by adjusting item counts directly. */
public final class SafeInventoryTransfer {
    private SafeInventoryTransfer() {
    }

    /** Adds a stack by moving item amounts directly, returning whatever cannot fit. */
    public static class_1799 insert(class_1661 inventory, class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        for (class_1799 existing : inventory.field_7547) {
            if (stack.method_7960()) break;
            if (existing.method_7960() || !class_1799.method_31577(existing, stack)) continue;
            // Capacity is limited both by the stack's own maximum and by the inventory's
            // method_5444.
            int capacity = Math.min(existing.method_7914(), inventory.method_5444());
            int available = capacity - existing.method_7947();
            if (available <= 0) continue;
            int amount = Math.min(available, stack.method_7947());
            existing.method_7933(amount);
            stack.method_7934(amount);
        }
        for (int i = 0; i < inventory.field_7547.size() && !stack.method_7960(); i++) {
            if (!inventory.field_7547.get(i).method_7960()) continue;
            // Each empty position receives one chunk of up to that capacity, and the loop ends
            // once the stack is used up.
            int amount = Math.min(stack.method_7947(), Math.min(stack.method_7914(), inventory.method_5444()));
            inventory.field_7547.set(i, stack.method_7971(amount));
        }
        // Called once at the end, even when nothing moved.
        inventory.method_5431();
        return stack;
    }
}
