// Stand-in for Minecraft's ServerPlayerEntity / ServerPlayer (class_3222): death, save and load of
// its data, copy at respawn, spawn, tick, and the menus it opens and closes.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_1937 level) {
        super(level);
    }

    /** Health runs out: onDeath follows. */
    public void kill(class_1282 damageSource) {
        health = 0;
        method_6078(damageSource);
    }

    /** onDeath: the inventory drops unless keepInventory is on or the player is a spectator. */
    public void method_6078(class_1282 damageSource) {
        if (!method_7325() && !method_37908().method_8450().method_8355(class_1928.field_19389)) {
            for (int slot = 0; slot < method_31548().method_5439(); slot++) {
                method_7329(method_31548().method_5441(slot), true, false);
            }
        }
    }

    public void method_5652(class_2487 output) {
        output.method_10566("Inventory", method_31548().save(method_56673()));
    }

    public void method_5749(class_2487 input) {
        method_31548().load(input.method_10554("Inventory", 10), method_56673());
    }

    /** copyFrom at respawn: the inventory comes along when alive, with keepInventory, or from a spectator. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        if (alive || oldPlayer.method_7325()
                || method_37908().method_8450().method_8355(class_1928.field_19389)) {
            for (int slot = 0; slot < method_31548().method_5439(); slot++) {
                method_31548().method_5447(slot, oldPlayer.method_31548().method_5438(slot));
            }
        }
    }

    /** onSpawn, after login and respawn: the client gets the whole inventory menu. */
    public void method_34225() {
        field_7498.method_37420();
    }

    public void method_5773() {
        field_7512.method_7623();
    }

    public void openMenu(class_1703 menu) {
        field_7512 = menu;
    }

    /** The client closed its screen: the open menu is removed and the inventory menu is open again. */
    public void closeContainer() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }
}
