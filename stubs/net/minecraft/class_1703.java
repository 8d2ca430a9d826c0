// Stand-in for Minecraft's ScreenHandler / AbstractContainerMenu (class_1703): slots, the carried
// stack, the host's own click handling and the broadcasts to the paired client menu.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    /** The client player's copy of this menu, where the broadcasts land (stands in for the sync packets). */
    public class_1703 syncTarget;
    private class_1799 carried = class_1799.field_8037;

    protected void addSlot(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_1799 method_34255() {
        return carried;
    }

    public void method_34254(class_1799 stack) {
        carried = stack;
    }

    /** broadcastChanges: sends the slots and carried stack that differ from the client's. */
    public void method_7623() {
        sync(false);
    }

    /** broadcastFullState: sends every slot and the carried stack. */
    public void method_37420() {
        sync(true);
    }

    private void sync(boolean full) {
        if (syncTarget == null) {
            return;
        }
        for (int index = 0; index < field_7761.size(); index++) {
            class_1799 stack = field_7761.get(index).method_7677();
            class_1735 remote = syncTarget.field_7761.get(index);
            if (full || !class_1799.areEqual(stack, remote.method_7677())) {
                remote.method_53512(stack.method_7972());
            }
        }
        if (full || !class_1799.areEqual(carried, syncTarget.carried)) {
            syncTarget.carried = carried.method_7972();
        }
    }

    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        class_1735 slot = method_7611(slotId);
        class_1799 stack = slot.method_7677();
        if (clickType == class_1713.field_7791) {
            swapWithHotbar(slot, stack, button, player);
        } else if (carried.method_7960()) {
            // Left button takes the whole stack, right button half of it.
            if (!stack.method_7960() && slot.method_7674(player)) {
                carried = slot.method_7671(button == 0 ? stack.method_7947() : (stack.method_7947() + 1) / 2);
                slot.method_7667(player, carried);
            }
        } else if (slot.method_7680(carried)) {
            if (stack.method_7960() || class_1799.sameItem(stack, carried)) {
                // Left button places all that fits, right button one item.
                int moved = Math.min(button == 0 ? carried.method_7947() : 1,
                        slot.method_7676(carried) - stack.method_7947());
                if (moved > 0 && stack.method_7960()) {
                    slot.method_53512(carried.method_7971(moved));
                } else if (moved > 0) {
                    stack.grow(moved);
                    carried.method_7971(moved);
                    slot.method_53512(stack);
                }
            } else if (slot.method_7674(player) && carried.method_7947() <= slot.method_7676(carried)) {
                slot.method_53512(carried);
                carried = stack;
            }
        }
    }

    /** The vanilla number-key swap: the clicked slot against the player's hotbar slot number button. */
    private void swapWithHotbar(class_1735 slot, class_1799 stack, int button, class_1657 player) {
        class_1661 inventory = player.method_31548();
        class_1799 hotbarStack = inventory.method_5438(button);
        if (hotbarStack.method_7960()) {
            if (!stack.method_7960() && slot.method_7674(player)) {
                inventory.method_5447(button, stack);
                slot.method_53512(class_1799.field_8037);
                slot.method_7667(player, stack);
            }
        } else if (stack.method_7960()) {
            if (slot.method_7680(hotbarStack)) {
                int limit = slot.method_7676(hotbarStack);
                if (hotbarStack.method_7947() > limit) {
                    slot.method_53512(hotbarStack.method_7971(limit));
                } else {
                    inventory.method_5447(button, class_1799.field_8037);
                    slot.method_53512(hotbarStack);
                }
            }
        } else if (slot.method_7674(player) && slot.method_7680(hotbarStack)
                && hotbarStack.method_7947() <= slot.method_7676(hotbarStack)) {
            inventory.method_5447(button, stack);
            slot.method_53512(hotbarStack);
            slot.method_7667(player, stack);
        }
    }

    /** removed: a server player gets back what is left on the cursor. */
    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !carried.method_7960()) {
            player.method_31548().offerOrDrop(carried);
            carried = class_1799.field_8037;
        }
    }
}
