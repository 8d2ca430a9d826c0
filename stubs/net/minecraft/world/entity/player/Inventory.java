// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 hotbar), 4 armor (36-39), offhand (40).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class Inventory implements Container {
    /** Saved slot numbers start at 0 for main, 100 for armor, 150 for offhand. */
    private static final int[] SAVE_BASES = {0, 100, 150};
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    @Override
    public int getContainerSize() {
        return 41;
    }

    @Override
    public boolean isEmpty() {
        return compartments.stream().flatMap(List::stream).allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // This stub only checks whether the given player is removed and ignores distance, while
        // Minecraft checks the inventory's own player and requires the given player to be close to
        // it.
        return !player.isRemoved();
    }

    @Override
    public void clearContent() {
        compartments.forEach(list -> Collections.fill(list, ItemStack.EMPTY));
    }

    /** Fills matching main stacks, then empty main slots; returns whether all of the stack went in. */
    public boolean add(ItemStack stack) {
        // Slots are searched from 0 and the offhand is never filled here, while Minecraft first
        // tries the selected hotbar slot and the offhand.
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack present = items.get(i);
            if (!present.isEmpty() && ItemStack.isSameItem(present, stack)) {
                int moved = Math.min(stack.getCount(), Math.min(getMaxStackSize(), present.getMaxStackSize()) - present.getCount());
                if (moved > 0) {
                    present.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** What does not fit is dropped. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!stack.isEmpty() && !add(stack)) {
            player.drop(stack, false);
        }
    }

    public void dropAll() {
        for (List<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isEmpty()) {
                    player.drop(list.set(i, ItemStack.EMPTY), true);
                }
            }
        }
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) {
            setItem(i, other.getItem(i));
        }
    }

    public ListTag save() {
        ListTag saved = new ListTag();
        for (int c = 0; c < compartments.size(); c++) {
            List<ItemStack> list = compartments.get(c);
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isEmpty()) {
                    CompoundTag tag = new CompoundTag();
                    // Slot is written with putInt here, while Minecraft writes it as a byte and
                    // reads it back masked with 255.
                    tag.putInt("Slot", SAVE_BASES[c] + i);
                    saved.add(list.get(i).save(player.level().registryAccess(), tag));
                }
            }
        }
        return saved;
    }

    public void load(ListTag saved) {
        clearContent();
        for (int i = 0; i < saved.size(); i++) {
            CompoundTag tag = saved.getCompound(i);
            int slot = tag.getInt("Slot");
            for (int c = compartments.size() - 1; c >= 0; c--) {
                if (slot >= SAVE_BASES[c]) {
                    if (slot - SAVE_BASES[c] < compartments.get(c).size()) {
                        compartments.get(c).set(slot - SAVE_BASES[c], ItemStack.parseOptional(player.level().registryAccess(), tag));
                    }
                    break;
                }
            }
        }
    }
}
