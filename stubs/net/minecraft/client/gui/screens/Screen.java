// Stand-in for Minecraft's Screen: its widgets, init, mouse presses and closing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen {
    protected Minecraft minecraft;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();

    /**
     * Hook site, screen init: the widgets are rebuilt, with Forge's and NeoForge's ScreenEvent.Init.Pre
     * before the screen's own init and Init.Post after it. Called again when the window is resized.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        children.clear();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, this::addRenderableWidget));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ScreenEvent.Init.Pre(this, this::addRenderableWidget));
        init();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addRenderableWidget));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ScreenEvent.Init.Post(this, this::addRenderableWidget));
    }

    protected void init() {
    }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    /** The first widget under the point that takes the press handles it. */
    public boolean mouseClicked(double x, double y, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(x, y, button)) {
                return true;
            }
        }
        return false;
    }

    /** Escape. */
    public void onClose() {
        minecraft.setScreen(null);
    }

    public void removed() {
    }
}
