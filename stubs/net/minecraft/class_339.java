// Stand-in for Minecraft's ClickableWidget / AbstractWidget (class_339): position, size, message,
// tooltip, visible and active; a left click inside it when visible and active presses it.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    private int x;
    private int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    private final class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message, class_7919 tooltip) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.tooltip = tooltip;
    }

    public void method_46421(int newX) {
        x = newX;
    }

    public void method_46419(int newY) {
        y = newY;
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

    public class_2561 getMessage() {
        return message;
    }

    public class_7919 getTooltip() {
        return tooltip;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike Minecraft's widget, which plays the button click sound before reacting to the
        // press, this stub calls onPress directly and plays no sound.
        if (field_22763 && field_22764 && button == 0
                && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            onPress();
            return true;
        }
        return false;
    }

    protected abstract void onPress();
}
