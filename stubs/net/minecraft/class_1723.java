// Stand-in for Minecraft's PlayerScreenHandler / InventoryMenu (class_1723): 46 slots, 0 result,
// 1-4 crafting grid, 5-8 armor, 9-35 main (inventory 9..35), 36-44 hotbar (inventory 0..8), 45 offhand.
package net.minecraft;

public final class class_1723 extends class_1703 {
    private final class_1277 result = new class_1277(1);
    private final class_1277 craftingGrid = new class_1277(4);

    public class_1723(class_1657 owner) {
        class_1661 inventory = owner.method_31548();
        addSlot(new class_1735(result, 0, 154, 28) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });
        for (int index = 0; index < 4; index++) {
            addSlot(new class_1735(craftingGrid, index, 98 + index % 2 * 18, 18 + index / 2 * 18));
        }
        for (int index = 0; index < 4; index++) {
            // Plain slots; Minecraft's armor slots take only matching gear, one item each.
            addSlot(new class_1735(inventory, 39 - index, 8, 8 + index * 18));
        }
        for (int index = 9; index < 36; index++) {
            addSlot(new class_1735(inventory, index, 8 + index % 9 * 18, 84 + (index / 9 - 1) * 18));
        }
        for (int index = 0; index < 9; index++) {
            addSlot(new class_1735(inventory, index, 8 + index * 18, 142));
        }
        addSlot(new class_1735(inventory, 40, 77, 62));
    }

    /** removed: the result is cleared and, on the server, the crafting grid goes back to the player. */
    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        result.method_5448();
        if (!player.method_37908().field_9236) {
            for (int index = 0; index < 4; index++) {
                class_1799 stack = craftingGrid.method_5441(index);
                if (!stack.method_7960()) {
                    // Given back even to a dead or removed player, where Minecraft drops these
                    // items instead.
                    player.method_31548().offerOrDrop(stack);
                }
            }
        }
    }
}
