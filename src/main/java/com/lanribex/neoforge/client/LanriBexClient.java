/*
 * Handles the player inventory screens on the client. Before a survival or creative inventory
 * screen builds, the paged slots are installed; after it builds, two tab buttons are added and
 * repositioned before every render. The tabs ask the server to switch pages. Closing the screen,
 * or leaving the creative inventory tab, switches back to the vanilla page locally and asks the
 * server to do the same. TAB_BUTTONS ties each open screen to its buttons and is cleared on close.
 */
package com.lanribex.neoforge.client;

import com.lanribex.neoforge.LanriBex;
import com.lanribex.neoforge.inventory.InventoryPageController;
import com.lanribex.neoforge.network.SelectPagePayload;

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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = LanriBex.MOD_ID, value = Dist.CLIENT)
public final class LanriBexClient {
    /**
     * Weak keys let a screen that never fires Closing still be collected.
     */
    private static final Map<Screen, TabButtons> TAB_BUTTONS = new WeakHashMap<>();

    private LanriBexClient() {
    }

    @SubscribeEvent
    public static void prepareInventorySlots(ScreenEvent.Init.Pre event) {
        // Installs early so the paged slots are in place by the time the tabs are added in
        // Init.Post.
        if (isInventoryScreen(event.getScreen()) && Minecraft.getInstance().player != null) {
            InventoryPageController.install(Minecraft.getInstance().player);
        }
    }

    @SubscribeEvent
    public static void addInventoryTabs(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (!isInventoryScreen(screen)) {
            return;
        }

        // Bounds start at the origin and updateTabs sets the real position. Both buttons are 22
        // wide, so the second sits flush at x + 22.
        Button vanilla = Button.builder(Component.literal("[1]"), ignored -> selectPage(false))
            .bounds(0, 0, 22, 20)
            .tooltip(Tooltip.create(Component.translatable("gui.lanribex.inventory_tab")))
            .build();
        event.addListener(vanilla);

        Button extra = Button.builder(Component.literal("[2]"), ignored -> selectPage(true))
            .bounds(0, 0, 22, 20)
            .tooltip(Tooltip.create(Component.translatable("gui.lanribex.extra_tab")))
            .build();
        event.addListener(extra);

        TabButtons tabs = new TabButtons(vanilla, extra);
        TAB_BUTTONS.put(screen, tabs);
        updateTabs(screen, tabs);
    }

    @SubscribeEvent
    public static void keepInventoryTabsAttached(ScreenEvent.Render.Pre event) {
        TabButtons tabs = TAB_BUTTONS.get(event.getScreen());
        if (tabs != null) {
            updateTabs(event.getScreen(), tabs);
        }
    }

    @SubscribeEvent
    public static void restoreVanillaPageAfterCreativeTabClick(ScreenEvent.MouseButtonPressed.Post event) {
        // Leaving the creative inventory tab resets to the vanilla page. The shared flag stops
        // updateTabs from sending a second reset during the same hidden period.
        if (event.getScreen() instanceof CreativeModeInventoryScreen creative && !creative.isInventoryOpen()) {
            resetWhileHidden(TAB_BUTTONS.get(event.getScreen()));
        }
    }

    @SubscribeEvent
    public static void restoreVanillaPageOnClose(ScreenEvent.Closing event) {
        if (isInventoryScreen(event.getScreen())) {
            resetLocalAndRequest();
        }
        TAB_BUTTONS.remove(event.getScreen());
    }

    private static void updateTabs(Screen screen, TabButtons tabs) {
        AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;
        // Survival offsets place the tabs at guiLeft + 98, guiTop + 62. In creative they move to
        // +129, +33 and show only on the inventory tab.
        int x = container.getGuiLeft() + 98;
        int y = container.getGuiTop() + 62;
        boolean visible = true;
        if (screen instanceof CreativeModeInventoryScreen creative) {
            visible = creative.isInventoryOpen();
            x = container.getGuiLeft() + 129;
            y = container.getGuiTop() + 33;
        }
        // Becoming visible re-arms the one-shot reset, so the next switch away from the inventory
        // tab sends a reset again.
        if (visible) {
            tabs.hiddenResetSent = false;
        } else {
            resetWhileHidden(tabs);
        }

        boolean extraPage = isExtraPage();
        tabs.vanilla().visible = visible;
        tabs.extra().visible = visible;
        // The button for the page already shown is disabled: on the extra page only [1] is
        // clickable, and on the vanilla page only [2].
        tabs.vanilla().active = visible && extraPage;
        tabs.extra().active = visible && !extraPage;
        tabs.vanilla().setX(x);
        tabs.vanilla().setY(y);
        tabs.extra().setX(x + 22);
        tabs.extra().setY(y);
    }

    private static boolean isInventoryScreen(Screen screen) {
        return screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen;
    }

    private static boolean isExtraPage() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player != null && InventoryPageController.isExtra(minecraft.player.inventoryMenu);
    }

    /**
     * Only sends the request; the local page flag is not changed here. Nothing is sent if install
     * fails, for example on a menu with fewer than 45 slots.
     */
    private static void selectPage(boolean extraPage) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null
            && minecraft.getConnection() != null
            && InventoryPageController.install(minecraft.player)) {
            PacketDistributor.sendToServer(new SelectPagePayload(
                extraPage ? SelectPagePayload.EXTRA_PAGE : SelectPagePayload.INVENTORY_PAGE));
        }
    }

    /**
     * A null tabs still sends a reset but records nothing, so it sends again on every call.
     */
    private static void resetWhileHidden(TabButtons tabs) {
        if (tabs != null && tabs.hiddenResetSent) {
            return;
        }
        resetLocalAndRequest();
        if (tabs != null) {
            tabs.hiddenResetSent = true;
        }
    }

    private static void resetLocalAndRequest() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        // The client flips its own page immediately, so its slots read the vanilla inventory even
        // before the server answers.
        InventoryPageController.selectLocal(minecraft.player, false);
        if (minecraft.getConnection() != null) {
            PacketDistributor.sendToServer(new SelectPagePayload(SelectPagePayload.INVENTORY_PAGE));
        }
    }

    private static final class TabButtons {
        private final Button vanilla;
        private final Button extra;
        private boolean hiddenResetSent;

        private TabButtons(Button vanilla, Button extra) {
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
}
