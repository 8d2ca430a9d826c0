// Stand-in for Minecraft's CreativeModeTabs: the creative screen's tabs.
package net.minecraft.world.item;

import java.util.List;

public final class CreativeModeTabs {
    public static final CreativeModeTab BUILDING_BLOCKS = new CreativeModeTab(CreativeModeTab.Row.TOP, 0, CreativeModeTab.Type.CATEGORY);
    public static final CreativeModeTab INVENTORY = new CreativeModeTab(CreativeModeTab.Row.BOTTOM, 6, CreativeModeTab.Type.INVENTORY);

    private CreativeModeTabs() {
    }

    /**
     * Lists only these two tabs, unlike Minecraft's full set.
     */
    public static List<CreativeModeTab> allTabs() {
        return List.of(BUILDING_BLOCKS, INVENTORY);
    }
}
