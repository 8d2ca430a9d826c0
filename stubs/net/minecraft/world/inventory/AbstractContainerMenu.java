// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, carried stack, clicks and sync to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    /** What the client was last sent. */
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private ItemStack remoteCarried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        broadcastFullState();
    }

    /** Sends the slots and carried stack that changed since the last send. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(remoteSlots.get(i), stack)) {
                remoteSlots.set(i, stack.copy());
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, stack.copy());
                }
            }
        }
        if (!ItemStack.matches(remoteCarried, carried)) {
            remoteCarried = carried.copy();
            if (synchronizer != null) {
                synchronizer.sendCarriedChange(this, carried.copy());
            }
        }
    }

    /** Sends every slot and the carried stack. */
    public void broadcastFullState() {
        for (int i = 0; i < slots.size(); i++) {
            remoteSlots.set(i, slots.get(i).getItem().copy());
        }
        remoteCarried = carried.copy();
        if (synchronizer != null) {
            synchronizer.sendInitialData(this, remoteSlots.stream().map(ItemStack::copy).toList(), carried.copy());
        }
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A click outside the menu (-999) does nothing in this stub, while Minecraft drops the
        // carried stack, all of it for a left click and one item for a right click.
        if (slotId < 0 || slotId >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        // Only PICKUP and SWAP clicks are handled here, while Minecraft also handles shift-clicks,
        // throws, drags, clones and double-click gathering.
        if (clickType == ClickType.PICKUP) {
            ItemStack held = getCarried();
            if (held.isEmpty()) {
                // Left takes the whole stack, right the larger half.
                if (!inSlot.isEmpty() && slot.mayPickup(player)) {
                    ItemStack taken = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                    setCarried(taken);
                    slot.onTake(player, taken);
                }
            } else if (slot.mayPlace(held) && (inSlot.isEmpty() || ItemStack.isSameItem(inSlot, held))) {
                // Left places all that fits, right one item.
                int moved = Math.min(button == 0 ? held.getCount() : 1, slot.getMaxStackSize(held) - inSlot.getCount());
                if (moved > 0) {
                    ItemStack placed = held.split(moved);
                    if (inSlot.isEmpty()) {
                        slot.setByPlayer(placed);
                    } else {
                        inSlot.grow(moved);
                        slot.setChanged();
                    }
                }
            } else if (slot.mayPlace(held) && slot.mayPickup(player) && held.getCount() <= slot.getMaxStackSize(held)) {
                slot.setByPlayer(held, inSlot);
                setCarried(inSlot);
                slot.onTake(player, inSlot);
            }
        } else if (clickType == ClickType.SWAP && (button >= 0 && button < 9 || button == 40)) {
            // A number key (or the offhand key, 40) swaps the slot with that inventory slot.
            Inventory inventory = player.getInventory();
            ItemStack fromInventory = inventory.getItem(button);
            if (fromInventory.isEmpty() && !inSlot.isEmpty() && slot.mayPickup(player)) {
                inventory.setItem(button, inSlot);
                slot.onSwapCraft(inSlot.getCount());
                slot.setByPlayer(ItemStack.EMPTY, inSlot);
                slot.onTake(player, inSlot);
            } else if (!fromInventory.isEmpty() && inSlot.isEmpty() && slot.mayPlace(fromInventory)) {
                int max = slot.getMaxStackSize(fromInventory);
                if (fromInventory.getCount() > max) {
                    slot.setByPlayer(fromInventory.split(max));
                } else {
                    inventory.setItem(button, ItemStack.EMPTY);
                    slot.setByPlayer(fromInventory);
                }
            } else if (!fromInventory.isEmpty() && !inSlot.isEmpty() && slot.mayPickup(player) && slot.mayPlace(fromInventory)) {
                int max = slot.getMaxStackSize(fromInventory);
                if (fromInventory.getCount() > max) {
                    slot.setByPlayer(fromInventory.split(max));
                    slot.onTake(player, inSlot);
                    inventory.placeItemBackInInventory(inSlot);
                } else {
                    inventory.setItem(button, inSlot);
                    slot.setByPlayer(fromInventory, inSlot);
                    slot.onTake(player, inSlot);
                }
            }
        }
    }

    /** Closing the menu: a server player gets the carried stack back into the inventory. */
    public void removed(Player player) {
        // This stub always puts the carried stack back, while Minecraft drops it instead when the
        // player is dead or has disconnected.
        if (player instanceof ServerPlayer && !carried.isEmpty()) {
            ItemStack stack = carried;
            setCarried(ItemStack.EMPTY);
            player.getInventory().placeItemBackInInventory(stack);
        }
    }
}
