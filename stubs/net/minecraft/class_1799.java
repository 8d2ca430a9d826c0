// Stand-in for Minecraft's ItemStack (class_1799): an item and a count, saved to a tag by item id.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == class_1802.AIR || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public int method_7914() {
        return item.maxCount();
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new class_1799(item, taken);
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public static boolean sameItem(class_1799 first, class_1799 second) {
        return first.item == second.item;
    }

    /**
     * No components exist here, so only item and count are compared.
     */
    public static boolean areEqual(class_1799 first, class_1799 second) {
        return first.method_7960() ? second.method_7960() : sameItem(first, second) && first.count == second.count;
    }

    /**
     * An empty stack is saved like any other, where Minecraft's encode throws on it.
     */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        tag.putString("id", item.toString());
        tag.putInt("count", count);
        return tag;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 tag) {
        return new class_1799(class_1792.byId(tag.getString("id")), tag.getInt("count")).method_7972();
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
