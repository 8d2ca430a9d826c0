// Stand-in for Minecraft's CreativeInventoryScreen (class_481): a row of creative tabs above the
// screen (26 wide, 27 apart, 28 high), the selected one kept across screens; the inventory tab
// shows the player's menu.
package net.minecraft;

import java.util.List;

public final class class_481 extends class_465<class_1723> {
    private static final List<class_1761> TABS = List.of(class_1761.BUILDING_BLOCKS, class_1761.INVENTORY);
    private static class_1761 selectedTab = class_1761.BUILDING_BLOCKS;

    public class_481(class_1657 player) {
        super(player.field_7498);
        field_2792 = 195;
        field_2779 = 136;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        method_2466(selectedTab);
    }

    public boolean method_47424() {
        return selectedTab == class_1761.INVENTORY;
    }

    private void method_2466(class_1761 tab) {
        selectedTab = tab;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int column = (int) Math.floor((mouseX - field_2776) / 27);
        if (mouseY >= field_2800 - 28 && mouseY < field_2800 && column >= 0 && column < TABS.size()
                && mouseX - field_2776 - column * 27 < 26) {
            method_2466(TABS.get(column));
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
