/*
 * Checks where the two page tabs sit and when they are visible or active, on the survival
 * inventory screen and on the creative screen. Each tab's looks() is compared with positions taken
 * relative to the screen's left and top.
 */
package com.lanribex.neoforge;

import static com.lanribex.neoforge.NeoForgeGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanribex.neoforge.network.SelectPagePayload;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class TabsTest {
    /**
     * Position, size, visibility, active flag and tooltip text in one list, so a single
     * assertEquals compares a whole tab.
     */
    private static List<Object> looks(Button button) {
        return List.of(button.getX(), button.getY(), button.getWidth(), button.getHeight(), button.visible, button.active,
                button.getTooltip().message().getString());
    }

    @Test
    void job1_tabsSitOnTheSurvivalInventoryAndFollowIt() throws Exception {
        join(null);
        openInventory();
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Tab [1] sits 98 right of the screen's left and 62 down, with [2] 22 further right. The
        // tab of the page being shown is inactive.
        assertEquals(List.of(left + 98, top + 62, 22, 20, true, false, "Inventory"), looks(tab("[1]")));
        assertEquals(List.of(left + 120, top + 62, 22, 20, true, true, "Extra Inventory"), looks(tab("[2]")));

        press("[2]");
        assertEquals(List.of(true, false), List.of(tab("[1]").active, tab("[2]").active));
        // The window is resized: the screen moves and the tabs with it.
        screen.init(minecraft, 500, 300);
        minecraft.runTick();
        assertNotEquals(left, screen.getGuiLeft());
        assertEquals(List.of(screen.getGuiLeft() + 98, screen.getGuiTop() + 62, 22, 20, true, true, "Inventory"), looks(tab("[1]")));
        assertEquals(List.of(screen.getGuiLeft() + 120, screen.getGuiTop() + 62), List.of(tab("[2]").getX(), tab("[2]").getY()));
    }

    @Test
    void job6_creativeTabsShowOnlyOnTheInventoryTabAndHidingResetsOnce() throws Exception {
        join(null);
        minecraft.setScreen(new CreativeModeInventoryScreen(minecraft.player));
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // On the creative screen both tabs start hidden.
        assertFalse(tab("[1]").visible || tab("[2]").visible);

        // The creative Inventory tab, bottom row, seventh column.
        minecraft.mouseHandler.onPress(left + 27 * 6 + 1, top + 133, 0);
        minecraft.runTick();
        // On the creative inventory tab the tabs sit 129 and 151 from the left and 33 down.
        assertEquals(List.of(left + 129, top + 33, 22, 20, true, false, "Inventory"), looks(tab("[1]")));
        assertEquals(List.of(left + 151, top + 33, 22, 20, true, true, "Extra Inventory"), looks(tab("[2]")));
        press("[2]");
        assertTrue(extraPage(minecraft.player) && extraPage(server()));

        // Another creative tab: hidden, and one reset to page 1.
        minecraft.mouseHandler.onPress(left + 1, top - 27, 0);
        minecraft.runTick();
        assertFalse(tab("[1]").visible || tab("[2]").visible);
        assertFalse(extraPage(minecraft.player) || extraPage(server()));
        // Page 2 again by a request of its own: no reset follows frame after frame.
        PacketDistributor.sendToServer(new SelectPagePayload(1));
        // Several ticks pass; had hiding reset the page on every frame, the server would be back
        // on page 1 here.
        for (int frame = 0; frame < 3; frame++) {
            minecraft.runTick();
        }
        assertTrue(extraPage(server()));
    }
}
