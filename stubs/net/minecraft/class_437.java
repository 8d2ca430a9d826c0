// Stand-in for Minecraft's Screen (class_437): init with Fabric's screen hooks around the screen's
// own init, widgets, render, tick, removal and the mouse click on the widget under the pointer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();

    public List<class_364> children() {
        return children;
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        ScreenEvents.BEFORE_INIT.invoker().beforeInit(client, this, width, height);
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    /**
     * The widget that takes the press does not become focused or start a drag here, as it would in
     * Minecraft's screen.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false in this stub, whereas Minecraft's screen closes on Escape and moves focus on
     * Tab.
     */
    public boolean keyPressed(int keyCode) {
        return false;
    }

    public void close() {
        field_22787.setScreen(null);
    }
}
