// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), 4 armor, 1 offhand.
package net.minecraft;

public final class class_1661 extends class_1277 {
    private final class_1657 player;

    public class_1661(class_1657 player) {
        super(41);
        this.player = player;
    }

    @Override
    public boolean method_5443(class_1657 user) {
        return !player.method_31481();
    }

    /** Puts the stack into the first empty main slot, or drops it when there is none. */
    public void offerOrDrop(class_1799 stack) {
        // Only empty slots are tried, with no merging into same-item stacks as in Minecraft.
        for (int slot = 0; slot < 36; slot++) {
            if (method_5438(slot).method_7960()) {
                method_5447(slot, stack);
                return;
            }
        }
        player.method_7329(stack, false, false);
    }

    public class_2499 save(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int slot = 0; slot < method_5439(); slot++) {
            if (!method_5438(slot).method_7960()) {
                class_2487 entry = (class_2487) method_5438(slot).method_57358(registries);
                // Raw indices here; Minecraft saves armor as Slot 100-103 and offhand as 150.
                entry.method_10567("Slot", (byte) slot);
                list.add(entry);
            }
        }
        return list;
    }

    public void load(class_2499 list, class_7225.class_7874 registries) {
        method_5448();
        for (class_2520 entry : list) {
            method_5447(((class_2487) entry).method_10571("Slot"), class_1799.method_57359(registries, (class_2487) entry));
        }
    }
}
