// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack split = copyWithCount(taken);
        shrink(taken);
        return split;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }

    /**
     * Compares only item and count, unlike Minecraft, which also compares the stacks' components.
     */
    public static boolean matches(ItemStack first, ItemStack second) {
        return isSameItem(first, second) && first.getCount() == second.getCount();
    }

    /** Writes id and count into the given compound. */
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        // Writes even an empty stack, unlike Minecraft, which refuses to encode one.
        CompoundTag tag = (CompoundTag) prefix;
        tag.putString("id", item.toString());
        tag.putInt("count", count);
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return new ItemStack(Item.byId(tag.getString("id")), tag.contains("count") ? tag.getInt("count") : 1);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
