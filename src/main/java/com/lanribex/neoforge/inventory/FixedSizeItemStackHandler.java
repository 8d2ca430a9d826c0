/*
 * Keeps an ItemStackHandler at the slot count given at construction. Resize requests are ignored,
 * and loading from NBT overwrites the stored Size with that count before the base class reads it.
 */
package com.lanribex.neoforge.inventory;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Item stack handler whose slot count cannot be changed by resizing or by deserialized data.
 */
public final class FixedSizeItemStackHandler extends ItemStackHandler {
    private final int fixedSize;

    public FixedSizeItemStackHandler(int fixedSize) {
        // Checked inside the super call because the field cannot be set before the superclass is
        // constructed.
        super(requirePositive(fixedSize));
        this.fixedSize = fixedSize;
    }

    @Override
    public void setSize(int ignored) {
        if (getSlots() != fixedSize) {
            super.setSize(fixedSize);
        }
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // Resets the slots to an empty list of the fixed size before the items are loaded.
        super.setSize(fixedSize);
        super.deserializeNBT(registries, normalizeTag(tag, fixedSize));
        if (getSlots() != fixedSize) {
            throw new IllegalStateException("Item handler changed its fixed slot count");
        }
    }

    static CompoundTag normalizeTag(CompoundTag source, int expectedSize) {
        // Works on a copy so the caller's tag keeps its own Size.
        CompoundTag normalized = source.copy();
        normalized.putInt("Size", FixedSizeHandlerContract.normalizedSize(expectedSize, source.getInt("Size")));
        return normalized;
    }

    private static int requirePositive(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("Handler size must be positive");
        }
        return size;
    }
}
