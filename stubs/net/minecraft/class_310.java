// Stand-in for Minecraft's MinecraftClient / Minecraft (class_310): the one client, its player,
// connection, window size and current screen, driven by the player's input.
package net.minecraft;

public final class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    private class_634 connection;
    public class_437 screen;
    private int width = 427;
    private int height = 240;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return connection;
    }

    /** Joins or respawns: any screen closes and the new player and connection take over. */
    public void connect(class_746 player, class_634 handler) {
        setScreen(null);
        field_1724 = player;
        connection = handler;
    }

    public void setScreen(class_437 next) {
        if (screen != null) {
            screen.method_25432();
        }
        screen = next;
        if (next != null) {
            next.method_25423(this, width, height);
        }
    }

    /** The window is resized: the screen is initialized again for the new scaled size. */
    public void resize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        if (screen != null) {
            screen.method_25423(this, width, height);
        }
    }

    /** One frame with the pointer at mouseX, mouseY. */
    public void render(int mouseX, int mouseY) {
        screen.method_25394(new class_332(), mouseX, mouseY, 0);
    }

    public void tick() {
        if (screen != null) {
            screen.method_25393();
        }
    }
}
