/*
 * Adds two numbered tab buttons to the player inventory and creative screens, and each tab asks
 * the server through LanriBexClientNetworking for the vanilla or the extra page. The button pair
 * is stored per screen when the screen initialises, so that the draw handler can find it and call
 * update() before every frame. update() sets the tab positions and enabled state and resets the
 * page whenever the screen is not an inventory view. Opening any screen that is not an inventory
 * view also resets the page.
 */
package com.lanribex.client;

import com.lanribex.inventory.PlayerInventoryPage;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.screen.inventory.CreativeScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class InventoryTabEvents {
    /**
     * Weak keys let an entry go once its screen is no longer referenced, so no removal step is
     * needed. Initialising the same screen again replaces its pair.
     */
    private static final Map<Screen, Button[]> TAB_BUTTONS = Collections.synchronizedMap(new WeakHashMap<>());

    private InventoryTabEvents() {
    }

    @SubscribeEvent
    public static void addTabs(GuiScreenEvent.InitGuiEvent.Post event) {
        Screen screen = event.getGui();
        // Both accepted types are ContainerScreen subclasses, which is what makes the cast below
        // hold.
        if (!(screen instanceof InventoryScreen) && !(screen instanceof CreativeScreen)) {
            return;
        }

        ContainerScreen<?> inventory = (ContainerScreen<?>) screen;
        int[] position = position(screen, inventory);
        // The second tab starts 22 pixels to the right of the first, leaving a 2-pixel gap between
        // the two 20-pixel-wide buttons.
        Button firstTab = new Button(position[0], position[1], 20, 20, new StringTextComponent("1"),
                button -> LanriBexClientNetworking.requestPage(PlayerInventoryPage.VANILLA_PAGE));
        Button secondTab = new Button(position[0] + 22, position[1], 20, 20, new StringTextComponent("2"),
                button -> LanriBexClientNetworking.requestPage(PlayerInventoryPage.EXTRA_PAGE));
        event.addWidget(firstTab);
        event.addWidget(secondTab);
        TAB_BUTTONS.put(screen, new Button[] { firstTab, secondTab });
        // Running update here sets the initial state before the first frame is drawn.
        update(screen, inventory, firstTab, secondTab);
    }

    @SubscribeEvent
    public static void keepTabsInsideInventory(GuiScreenEvent.DrawScreenEvent.Pre event) {
        Screen screen = event.getGui();
        Button[] tabs = TAB_BUTTONS.get(screen);
        // This handler fires for every screen, and only screens registered in addTabs get past
        // this check.
        if (tabs == null || tabs.length != 2 || !(screen instanceof ContainerScreen<?>)) {
            return;
        }
        // Recomputing every frame keeps the tabs aligned if the screen's left or top offset
        // changes after init.
        update(screen, (ContainerScreen<?>) screen, tabs[0], tabs[1]);
    }

    @SubscribeEvent
    public static void resetPageWhenScreenChanges(GuiOpenEvent event) {
        if (!LanriBexClientNetworking.isInventoryView(event.getGui())) {
            LanriBexClientNetworking.resetPageBecauseInventoryIsHidden();
        }
    }

    private static void update(Screen screen, ContainerScreen<?> inventory, Button firstTab, Button secondTab) {
        boolean playerInventoryView = LanriBexClientNetworking.isInventoryView(screen);
        if (!playerInventoryView) {
            LanriBexClientNetworking.resetPageBecauseInventoryIsHidden();
        }

        int[] position = position(screen, inventory);
        firstTab.field_230690_l_ = position[0];
        firstTab.field_230691_m_ = position[1];
        secondTab.field_230690_l_ = position[0] + 22;
        secondTab.field_230691_m_ = position[1];
        firstTab.field_230694_p_ = playerInventoryView;
        secondTab.field_230694_p_ = playerInventoryView;
        // The tab of the page currently shown is disabled.
        int activePage = Minecraft.func_71410_x().field_71439_g == null ? PlayerInventoryPage.VANILLA_PAGE
                : PlayerInventoryPage.getPage(Minecraft.func_71410_x().field_71439_g);
        // In an inventory view with activePage equal to EXTRA_PAGE, firstTab gets true and
        // secondTab gets false. Outside an inventory view both get false.
        firstTab.field_230693_o_ = playerInventoryView && activePage != PlayerInventoryPage.VANILLA_PAGE;
        secondTab.field_230693_o_ = playerInventoryView && activePage != PlayerInventoryPage.EXTRA_PAGE;
    }

    /**
     * Example: an InventoryScreen with guiLeft 100 and guiTop 50 yields (198, 112). A creative
     * screen with the same offsets yields (228, 83).
     */
    private static int[] position(Screen screen, ContainerScreen<?> inventory) {
        if (screen instanceof InventoryScreen) {
            return new int[] { inventory.getGuiLeft() + 98, inventory.getGuiTop() + 62 };
        }
        return new int[] { inventory.getGuiLeft() + 128, inventory.getGuiTop() + 33 };
    }
}
