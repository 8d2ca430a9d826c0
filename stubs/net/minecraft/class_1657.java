// Stand-in for Minecraft's PlayerEntity / Player (class_1657): inventory, inventory menu, open menu,
// level, health, game mode, position and dropping items into the level.
package net.minecraft;

public abstract class class_1657 {
    private final class_1937 level;
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498;
    public class_1703 field_7512;
    /**
     * Fixed: the player never moves in this stub.
     */
    public final double x = 0.5;
    public final double y = 64;
    public final double z = 0.5;
    protected float health = 20;
    private boolean removed;
    private class_1934 gameMode = class_1934.SURVIVAL;

    protected class_1657(class_1937 level) {
        this.level = level;
        field_7498 = new class_1723(this);
        field_7512 = field_7498;
    }

    public class_1937 method_37908() {
        return level;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_5805() {
        return !removed && health > 0;
    }

    public boolean method_31481() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public boolean method_7325() {
        return gameMode == class_1934.SPECTATOR;
    }

    public void changeGameMode(class_1934 mode) {
        gameMode = mode;
    }

    public class_7225.class_7874 method_56673() {
        return level.registries;
    }

    /**
     * Both flags are ignored and the item rests at the fixed position, where Minecraft sets its
     * motion and thrower from them.
     */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(stack, x, y, z);
        level.items.add(item);
        return item;
    }
}
