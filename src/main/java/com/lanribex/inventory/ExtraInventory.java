/*
 * A 36-slot item container that also holds one pending cursor stack. The slots and the pending
 * cursor are saved together in one NBT tag, with the cursor under its own key. Slot indexes
 * outside 0 to 35 are ignored and return the empty stack. A stack can be staged as the pending
 * cursor only while none is pending, and takePendingCursor hands it out once. Clearing, reading,
 * copying and dropping all handle the pending cursor along with the slots. markDirty is empty, so
 * changes notify nothing.
 */
package com.lanribex.inventory;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;

public final class ExtraInventory implements class_1263 {

    public static final int SLOT_COUNT = 36;

    private static final String PENDING_CURSOR_KEY = "PendingCursor";

    /**
     * A fixed-size list filled with empty stacks; set never changes its length.
     */
    private final class_2371<class_1799> stacks = class_2371.method_10213(SLOT_COUNT, class_1799.field_8037);
    private class_1799 pendingCursor = class_1799.field_8037;

    @Override
    public int method_5439() {
        return this.stacks.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : this.stacks) {
            if (!stack.method_7960()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return isValidSlot(slot) ? this.stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // A zero or negative amount removes nothing and leaves the slot unchanged.
        if (!isValidSlot(slot) || amount <= 0) {
            return class_1799.field_8037;
        }

        // Splits off at most amount items. For example, asking for 10 from a stack of 4 returns
        // all 4 and leaves the slot empty.
        class_1799 result = class_1262.method_5430(this.stacks, slot, amount);
        if (!result.method_7960()) {
            this.method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        if (!isValidSlot(slot)) {
            return class_1799.field_8037;
        }

        class_1799 result = class_1262.method_5428(this.stacks, slot);
        if (!result.method_7960()) {
            this.method_5431();
        }
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (!isValidSlot(slot)) {
            return;
        }

        this.stacks.set(slot, stack);
        // Clamps the stored stack in place to the smaller of the container limit and the item
        // maximum. For example, 80 of an item whose maximum is 64 becomes 64, and the caller's own
        // stack object is the one cut down.
        int limit = Math.min(this.method_5444(), stack.method_7914());
        if (!stack.method_7960() && stack.method_7947() > limit) {
            stack.method_7939(limit);
        }
        this.method_5431();
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Any living player may use it, with no distance check.
        return player.method_5805();
    }

    @Override
    public void method_5448() {
        // Clearing empties every slot and also discards the pending cursor.
        this.stacks.clear();
        this.pendingCursor = class_1799.field_8037;
        this.method_5431();
    }

    public class_2487 writeNbt() {
        class_2487 tag = new class_2487();
        class_1262.method_5426(tag, this.stacks);
        // The key is written only when a cursor is pending, so a tag without it reads back as an
        // empty cursor.
        if (!this.pendingCursor.method_7960()) {
            tag.method_10566(PENDING_CURSOR_KEY, this.pendingCursor.method_7953(new class_2487()));
        }
        return tag;
    }

    public void readNbt(class_2487 tag) {
        // Clears first, so slots missing from the tag end up empty instead of keeping old stacks.
        this.method_5448();
        class_1262.method_5429(tag, this.stacks);
        // 10 is the NBT compound tag type
        this.pendingCursor = tag.method_10573(PENDING_CURSOR_KEY, 10)
                ? class_1799.method_7915(tag.method_10562(PENDING_CURSOR_KEY))
                : class_1799.field_8037;
    }

    public void copyFrom(ExtraInventory source) {
        if (source == this) {
            return;
        }

        // This container's own pending cursor takes priority. The source's cursor is taken, and so
        // removed from the source, only when this one holds none. Either way no cursor is lost.
        class_1799 retainedPendingCursor = this.takePendingCursor();
        class_1799 movedPendingCursor = retainedPendingCursor.method_7960() ? source.takePendingCursor() : class_1799.field_8037;
        // The clear comes after taking the cursor, because clear would otherwise discard it.
        this.method_5448();
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            class_1799 stack = source.method_5438(slot);
            // Copies each stack, so the two containers never share stack objects.
            this.stacks.set(slot, stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
        }
        class_1799 cursorOwner = retainedPendingCursor.method_7960() ? movedPendingCursor : retainedPendingCursor;
        if (!cursorOwner.method_7960()) {
            this.stagePendingCursor(cursorOwner);
        }
        this.method_5431();
    }

    public boolean stagePendingCursor(class_1799 stack) {
        // Returns false and keeps the existing cursor when one is already pending, so the stack
        // stays with the caller.
        if (stack == null || stack.method_7960() || !this.pendingCursor.method_7960()) {
            return false;
        }

        this.pendingCursor = stack;
        this.method_5431();
        return true;
    }

    public class_1799 getPendingCursor() {
        return this.pendingCursor;
    }

    public class_1799 takePendingCursor() {
        if (this.pendingCursor.method_7960()) {
            return class_1799.field_8037;
        }

        class_1799 result = this.pendingCursor;
        this.pendingCursor = class_1799.field_8037;
        this.method_5431();
        return result;
    }

    public void dropAll(class_1657 player) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            // Each slot is emptied before its stack is dropped, so the stack never stays here
            // while also being in the world.
            class_1799 stack = this.method_5441(slot);
            if (!stack.method_7960()) {
                player.method_7329(stack, true, false);
            }
        }

        class_1799 pending = this.takePendingCursor();
        if (!pending.method_7960()) {
            player.method_7329(pending, true, false);
        }
    }

    private boolean isValidSlot(int slot) {
        return slot >= 0 && slot < SLOT_COUNT;
    }
}
