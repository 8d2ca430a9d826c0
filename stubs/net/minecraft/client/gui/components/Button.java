// Stand-in for Minecraft's Button: a pressable widget with position, size, tooltip, visible and active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Implements only the listener interface here, whereas Minecraft's Button sits under
 * AbstractButton and AbstractWidget, so nothing renders or narrates.
 */
public final class Button implements GuiEventListener {
    private final Component message;
    private final OnPress onPress;
    private final Tooltip tooltip;
    private int x;
    private int y;
    private final int width;
    private final int height;
    public boolean visible = true;
    public boolean active = true;

    private Button(Builder builder) {
        message = builder.message;
        onPress = builder.onPress;
        tooltip = builder.tooltip;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** A left press inside the button presses it while it is visible and active. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // No click sound is played before the press here, unlike Minecraft's widget, which plays
        // it first.
        if (active && visible && button == 0 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private Tooltip tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
