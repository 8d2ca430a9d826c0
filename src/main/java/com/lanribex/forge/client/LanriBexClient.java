/*
 * Client screen hooks that add two page buttons to the survival and creative inventory screens:
 * [1] for the vanilla page and [2] for the extra page. Before a screen initialises, the paged
 * slots are installed on the local player's menu. After it initialises, the buttons are created
 * and stored per screen, and they are then repositioned and enabled from the current page before
 * every render. A button click only sends a page request, while acceptServerPage sets the local
 * page from a given value. Closing an inventory screen, or a creative tab that hides the
 * inventory, selects the vanilla page locally and asks the server to do the same.
 */
package com.lanribex.forge.client;

import com.lanribex.forge.LanriBex;
import com.lanribex.forge.inventory.InventoryPageController;
import com.lanribex.forge.network.LanriBexNetwork;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = LanriBex.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public final class LanriBexClient {
    /**
     * Buttons are stored per screen instance; weak keys let a screen dropped without a closing
     * event be collected along with its entry.
     */
    private static final Map<Screen, TabButtons>
            TAB_BUTTONS =
            new WeakHashMap<>();

    private LanriBexClient() {
    }

    @SubscribeEvent
    public static void prepareInventorySlots(
            ScreenEvent.Init.Pre event
    ) {
        // Installing before init means the menu already holds the paged slots when the screen lays
        // itself out.
        if (isInventoryScreen(event.getScreen())
                && Minecraft.getInstance().player != null) {
            InventoryPageController.install(
                    Minecraft.getInstance().player
            );
        }
    }

    @SubscribeEvent
    public static void addInventoryTabs(
            ScreenEvent.Init.Post event
    ) {
        Screen screen = event.getScreen();
        if (!isInventoryScreen(screen)) {
            return;
        }

        // Both buttons start at 0,0; updateTabs gives them their real position relative to the
        // container.
        Button vanilla = Button.builder(
                        Component.literal("[1]"),
                        button -> selectPage(false)
                )
                .bounds(0, 0, 22, 20)
                .tooltip(Tooltip.create(
                        Component.translatable(
                                "gui.lanribex.inventory_tab"
                        )
                ))
                .build();
        event.addListener(vanilla);

        Button extra = Button.builder(
                        Component.literal("[2]"),
                        button -> selectPage(true)
                )
                .bounds(0, 0, 22, 20)
                .tooltip(Tooltip.create(
                        Component.translatable(
                                "gui.lanribex.extra_tab"
                        )
                ))
                .build();
        event.addListener(extra);

        TabButtons tabs = new TabButtons(
                vanilla,
                extra
        );
        TAB_BUTTONS.put(screen, tabs);
        // Applied at once so the first frame already has correct positions and states.
        updateTabs(screen, tabs);
    }

    @SubscribeEvent
    public static void keepInventoryTabsAttached(
            ScreenEvent.Render.Pre event
    ) {
        // Runs before every render, so the buttons follow the current GUI origin and page, which
        // can change after the server answers.
        TabButtons tabs = TAB_BUTTONS.get(
                event.getScreen()
        );
        if (tabs != null) {
            updateTabs(event.getScreen(), tabs);
        }
    }

    @SubscribeEvent
    public static void restoreVanillaPageAfterCreativeTabClick(
            ScreenEvent.MouseButtonPressed.Post event
    ) {
        // A click that leaves the creative screen on a tab other than inventory resets to the
        // vanilla page; the per-screen flag keeps this to one reset.
        if (event.getScreen()
                instanceof CreativeModeInventoryScreen creative
                && !creative.isInventoryOpen()) {
            resetWhileHidden(
                    TAB_BUTTONS.get(event.getScreen())
            );
        }
    }

    @SubscribeEvent
    public static void restoreVanillaPageOnClose(
            ScreenEvent.Closing event
    ) {
        // The map entry is removed for every closing screen; remove on an absent key does nothing.
        if (isInventoryScreen(event.getScreen())) {
            resetLocalAndRequest();
        }
        TAB_BUTTONS.remove(event.getScreen());
    }

    private static void updateTabs(
            Screen screen,
            TabButtons tabs
    ) {
        // The cast holds because this is reached only for screens that passed isInventoryScreen,
        // and both accepted types are container screens.
        AbstractContainerScreen<?> container =
                (AbstractContainerScreen<?>) screen;
        // Survival places tab 1 at guiLeft+98, guiTop+62 and tab 2 22 pixels to its right, e.g.
        // guiLeft 100 gives x 198 and 220. Creative uses +129, +33 and shows the tabs only on its
        // inventory tab.
        int x = container.getGuiLeft() + 98;
        int y = container.getGuiTop() + 62;
        boolean visible = true;
        if (screen
                instanceof CreativeModeInventoryScreen creative) {
            visible = creative.isInventoryOpen();
            x = container.getGuiLeft() + 129;
            y = container.getGuiTop() + 33;
        }
        if (visible) {
            // Becoming visible clears the flag, so the next time the tabs are hidden a new reset
            // is sent.
            tabs.hiddenResetSent = false;
        } else {
            resetWhileHidden(tabs);
        }

        boolean extraPage = isExtraPage();
        tabs.vanilla().visible = visible;
        tabs.extra().visible = visible;
        // The button for the page already shown is disabled, so only the other page can be chosen;
        // hidden buttons are disabled as well.
        tabs.vanilla().active =
                visible && extraPage;
        tabs.extra().active =
                visible && !extraPage;
        tabs.vanilla().setX(x);
        tabs.vanilla().setY(y);
        tabs.extra().setX(x + 22);
        tabs.extra().setY(y);
    }

    private static boolean isInventoryScreen(
            Screen screen
    ) {
        return screen instanceof InventoryScreen
                || screen
                instanceof CreativeModeInventoryScreen;
    }

    private static boolean isExtraPage() {
        Minecraft minecraft =
                Minecraft.getInstance();
        // With no player, or no installed state for the menu, the vanilla page is reported.
        return minecraft.player != null
                && InventoryPageController.isExtra(
                minecraft.player.inventoryMenu
        );
    }

    public static void acceptServerPage(
            boolean extraPage
    ) {
        Minecraft minecraft =
                Minecraft.getInstance();
        if (minecraft.player != null) {
            InventoryPageController.selectLocal(
                    minecraft.player,
                    extraPage
            );
        }
    }

    /**
     * hiddenResetSent records that a reset was already sent while the tabs were hidden, so the
     * per-frame updates do not resend it.
     */
    private static final class TabButtons {
        private final Button vanilla;
        private final Button extra;
        private boolean hiddenResetSent;

        private TabButtons(
                Button vanilla,
                Button extra
        ) {
            this.vanilla = vanilla;
            this.extra = extra;
        }

        private Button vanilla() {
            return vanilla;
        }

        private Button extra() {
            return extra;
        }
    }

    private static void selectPage(
            boolean extraPage
    ) {
        Minecraft minecraft =
                Minecraft.getInstance();
        // A request is sent only with a player, a connection and installed paged slots; when
        // install fails, for example on a menu with too few slots, the click does nothing.
        if (minecraft.player == null
                || minecraft.getConnection() == null
                || !InventoryPageController.install(
                minecraft.player
        )) {
            return;
        }
        LanriBexNetwork.requestPage(extraPage);
    }

    private static void resetWhileHidden(
            TabButtons tabs
    ) {
        // With no stored tabs there is no flag to set, so the reset runs on every call.
        if (tabs != null && tabs.hiddenResetSent) {
            return;
        }
        resetLocalAndRequest();
        if (tabs != null) {
            tabs.hiddenResetSent = true;
        }
    }

    private static void resetLocalAndRequest() {
        Minecraft minecraft =
                Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        // The local page switches immediately; the request then brings the server's page into
        // step.
        InventoryPageController.selectLocal(
                minecraft.player,
                false
        );
        if (minecraft.getConnection() != null) {
            LanriBexNetwork.requestPage(false);
        }
    }
}
