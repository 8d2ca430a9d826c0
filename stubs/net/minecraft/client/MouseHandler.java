// Stand-in for Minecraft's MouseHandler: a button press at a point of the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public final class MouseHandler {
    private final Minecraft minecraft;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Hook site, screen mouse press: Forge and NeoForge post MouseButtonPressed.Post after the screen handled it. */
    public void onPress(double x, double y, int button) {
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.mouseClicked(x, y, button);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Post(screen));
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonPressed.Post(screen));
        }
    }
}
