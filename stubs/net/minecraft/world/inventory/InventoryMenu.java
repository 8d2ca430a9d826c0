// Stand-in for Minecraft's InventoryMenu: the player's own 46-slot menu.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lays out the player's menu slots, but its armor slots are plain slots that take any item, unlike
 * Minecraft, where each takes only its own equipment.
 */
public final class InventoryMenu extends AbstractContainerMenu {
    private final SimpleContainer craftSlots = new SimpleContainer(4);
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    /**
     * Slot 0 result, 1-4 craft grid, 5-8 armor (inventory 39..36), 9-35 main (inventory 9..35),
     * 36-44 hotbar (inventory 0..8), 45 offhand (inventory 40).
     */
    public InventoryMenu(Inventory inventory) {
        super(0);
        addSlot(new Slot(resultSlots, 0, 154, 28) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int i = 9; i < 36; i++) {
            addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    /** The craft grid's items go back to a server player's inventory. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        if (!player.level().isClientSide) {
            for (int i = 0; i < 4; i++) {
                player.getInventory().placeItemBackInInventory(craftSlots.removeItemNoUpdate(i));
            }
        }
    }
}
