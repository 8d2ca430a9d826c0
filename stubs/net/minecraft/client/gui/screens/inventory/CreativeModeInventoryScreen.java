// Stand-in for Minecraft's creative inventory screen: its tabs, one of them the player's inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

public final class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    /** Kept while the game runs, as the tab to show on the next open. */
    private static CreativeModeTab selectedTab = CreativeModeTabs.BUILDING_BLOCKS;

    public CreativeModeInventoryScreen(Player player) {
        super(player.inventoryMenu);
        imageWidth = 195;
        imageHeight = 136;
    }

    public boolean isInventoryOpen() {
        return selectedTab.getType() == CreativeModeTab.Type.INVENTORY;
    }

    /** A press on a tab (26x32; top row above the screen, bottom row below it) selects it. */
    @Override
    public boolean mouseClicked(double x, double y, int button) {
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            int tabX = leftPos + 27 * tab.column();
            int tabY = tab.row() == CreativeModeTab.Row.TOP ? topPos - 28 : topPos + imageHeight - 4;
            if (x >= tabX && x < tabX + 26 && y >= tabY && y < tabY + 32) {
                selectedTab = tab;
                return true;
            }
        }
        return super.mouseClicked(x, y, button);
    }
}
