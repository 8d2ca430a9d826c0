// Stand-in for Minecraft's ButtonWidget / Button (class_4185), its press action (class_4241) and
// builder (class_7840).
package net.minecraft;

/**
 * Final, with a private constructor, unlike Minecraft's Button, which has a protected constructor
 * and subclasses; here buttons come only from the builder.
 */
public final class class_4185 extends class_339 {
    private final class_4241 action;

    private class_4185(class_7840 builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message, builder.tooltip);
        action = builder.action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    @Override
    protected void onPress() {
        action.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private class_7919 tooltip;

        private class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public class_7840 method_46434(int newX, int newY, int newWidth, int newHeight) {
            x = newX;
            y = newY;
            width = newWidth;
            height = newHeight;
            return this;
        }

        public class_7840 method_46436(class_7919 newTooltip) {
            tooltip = newTooltip;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
