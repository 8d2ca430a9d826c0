/*
 * Keeps 36 fixed slots plus an unbounded overflow list of stacks that did not fit, and exposes
 * only the fixed slots through class_1263, since method_5439 reports 36 and slot access never
 * reaches overflow. Stacks enter through insert, which fills slots only. A caller can park
 * leftovers with stageOverflow, and flushOverflow later pushes them back into the slots and then
 * into the player's own inventory through SafeInventoryTransfer. save and load write and read the
 * slots together with an "Overflow" list in one compound tag. load and copyFrom clear both
 * collections first, so they replace the contents rather than merge.
 */
package com.lanribex.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/** Stores LanriBex's extra 36 stacks separately from vanilla player slots. */
public final class ExtraInventoryStorage implements class_1263 {
    public static final int SLOT_COUNT = 36;
    private static final String OVERFLOW_KEY = "Overflow";

    private final class_2371<class_1799> items = class_2371.method_10213(SLOT_COUNT, class_1799.field_8037);
    /**
     * Has no size limit; each entry that stageOverflow adds holds at most method_7914 items.
     */
    private final class_2371<class_1799> overflow = class_2371.method_10211();

    @Override
    public int method_5439() {
        return SLOT_COUNT;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) return false;
        }
        // Overflow counts too, so hidden overflow entries make the storage non-empty even when
        // every slot is empty.
        return overflow.isEmpty();
    }

    @Override
    public class_1799 method_5438(int slot) {
        // An out-of-range index yields field_8037 instead of throwing.
        return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(items, slot, amount);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 result = class_1262.method_5428(items, slot);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 0 || slot >= items.size()) return;
        items.set(slot, stack);
        // The stack is stored before it is clamped, so the clamp changes the very instance the
        // slot holds.
        if (stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }

    @Override
    public void method_5431() {
        // No listeners to notify.
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return player.method_5805();
    }

    @Override
    public void method_5448() {
        items.clear();
        overflow.clear();
        method_5431();
    }

    public class_2487 save() {
        class_2487 nbt = class_1262.method_5426(new class_2487(), items);
        class_2499 overflowTag = new class_2499();
        for (class_1799 stack : overflow) {
            if (!stack.method_7960()) overflowTag.add(stack.method_7953(new class_2487()));
        }
        // The key is written only when there is something to store.
        if (!overflowTag.isEmpty()) nbt.method_10566(OVERFLOW_KEY, overflowTag);
        return nbt;
    }

    public void load(class_2487 nbt) {
        // Clearing first means slots absent from the tag stay empty instead of keeping old
        // contents.
        method_5448();
        class_1262.method_5429(nbt, items);
        class_2499 overflowTag = nbt.method_10554(OVERFLOW_KEY, 10);
        for (int i = 0; i < overflowTag.size(); i++) {
            class_1799 stack = class_1799.method_7915(overflowTag.method_10602(i));
            if (!stack.method_7960()) overflow.add(stack);
        }
    }

    public void copyFrom(ExtraInventoryStorage other) {
        method_5448();
        for (int i = 0; i < SLOT_COUNT; i++) {
            class_1799 stack = other.method_5438(i);
            items.set(i, stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
        }
        for (class_1799 stack : other.overflow) overflow.add(stack.method_7972());
        method_5431();
    }

    public void dropAll(class_1657 player) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Removing each slot before passing it to method_7929 leaves the slots empty, and
            // takeOverflow then empties the overflow list.
            class_1799 stack = method_5441(i);
            if (!stack.method_7960()) player.method_7329(stack, true, false);
        }
        for (class_1799 stack : takeOverflow()) player.method_7329(stack, true, false);
        method_5431();
    }

    /**
     * Tops up matching overflow entries to method_7914, then splits the rest into chunks no larger
     * than method_7914. For example, 100 items with a limit of 64 and no match become entries of
     * 64 and 36. The caller's stack is used up in the process.
     */
    public void stageOverflow(class_1799 stack) {
        if (stack.method_7960()) return;
        for (class_1799 staged : overflow) {
            if (stack.method_7960()) break;
            if (!class_1799.method_31577(staged, stack)) continue;
            int space = staged.method_7914() - staged.method_7947();
            if (space <= 0) continue;
            int amount = Math.min(space, stack.method_7947());
            staged.method_7933(amount);
            stack.method_7934(amount);
        }
        while (!stack.method_7960()) {
            overflow.add(stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
        }
        method_5431();
    }

    public void flushOverflow(class_1657 player) {
        // i advances only when an entry stays, because remove shifts the next entry down into i.
        for (int i = 0; i < overflow.size();) {
            class_1799 stack = insertIntoSlots(overflow.get(i));
            // Whatever the slots cannot take goes to the player's inventory, and anything still
            // left stays at the same overflow position.
            if (!stack.method_7960()) SafeInventoryTransfer.insert(player.method_31548(), stack);
            if (stack.method_7960()) {
                overflow.remove(i);
            } else {
                overflow.set(i, stack);
                i++;
            }
        }
        method_5431();
    }

    public List<class_1799> takeOverflow() {
        // The result is a separate list, so clearing overflow does not empty it.
        List<class_1799> result = new ArrayList<>(overflow);
        overflow.clear();
        method_5431();
        return result;
    }

    public int overflowItemCount() {
        // Sums the counts of all entries, so a single staged stack can add more than one slot's
        // worth.
        return overflow.stream().mapToInt(class_1799::method_7947).sum();
    }

    /** Attempts to place a stack into the extra inventory, returning whatever cannot fit. */
    public class_1799 insert(class_1799 stack) {
        return insertIntoSlots(stack);
    }

    /**
     * Runs two passes. The first tops up matching non-empty slots to min(method_7914,
     * method_5444), and the second splits chunks into empty slots. Example with a cap of 64:
     * inserting 80 when slot 0 holds 50 matching items adds 14 there, puts 64 into slot 1 and 2
     * into slot 2, and returns an empty stack. The argument is changed in place and returned.
     */
    private class_1799 insertIntoSlots(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        for (int i = 0; i < SLOT_COUNT && !stack.method_7960(); i++) {
            class_1799 existing = items.get(i);
            if (existing.method_7960() || !class_1799.method_31577(existing, stack)) continue;
            int capacity = Math.min(existing.method_7914(), method_5444());
            int space = capacity - existing.method_7947();
            if (space <= 0) continue;
            int amount = Math.min(space, stack.method_7947());
            existing.method_7933(amount);
            stack.method_7934(amount);
        }
        for (int i = 0; i < SLOT_COUNT && !stack.method_7960(); i++) {
            if (!items.get(i).method_7960()) continue;
            int amount = Math.min(stack.method_7947(), Math.min(stack.method_7914(), method_5444()));
            items.set(i, stack.method_7971(amount));
        }
        method_5431();
        return stack;
    }
}
