// Stand-in for Minecraft's Slot (class_1735): one stack of a container, placed at x/y in a menu.
package net.minecraft;

public class class_1735 {
    private final class_1263 inventory;
    private final int index;
    public final int field_7873;
    public final int field_7872;
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public int method_7676(class_1799 stack) {
        return Math.min(inventory.method_5444(), stack.method_7914());
    }

    public void method_53512(class_1799 stack) {
        inventory.method_5447(index, stack);
        inventory.method_5431();
    }

    public void method_48931(class_1799 stack, class_1799 previous) {
        method_53512(stack);
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        inventory.method_5431();
    }

    public class_1799 method_7671(int amount) {
        return inventory.method_5434(index, amount);
    }

    protected void method_7672(int amount) {
    }
}
