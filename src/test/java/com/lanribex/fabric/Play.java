package com.lanribex.fabric;

import com.lanribex.fabric.inventory.ExtraInventoryAccess;
import com.lanribex.fabric.inventory.InventoryPageController;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_490;
import net.minecraft.class_9129;

import standin.fabric.IntegratedGame;

/** One player in a new stand-in game: what the player does and what the game shows. */
final class Play {
    /** The survival inventory's left and top in the 427x240 window. */
    static final int LEFT = (427 - 176) / 2;
    static final int TOP = (240 - 166) / 2;

    final IntegratedGame game;

    private Play(IntegratedGame game) {
        this.game = game;
    }

    static Play join(class_2487 savedData) throws Exception {
        Play play = new Play(IntegratedGame.start());
        play.game.join(savedData);
        return play;
    }

    /** Saved data with a pending stack (or null) and extra stacks given as slot, stack, slot, stack... */
    static class_2487 data(class_1799 pending, Object... extra) {
        class_2499 list = new class_2499();
        for (int index = 0; index < extra.length; index += 2) {
            class_2487 entry = new class_2487();
            entry.method_10567("Slot", ((Integer) extra[index]).byteValue());
            entry.method_10566("Stack", ((class_1799) extra[index + 1]).method_57358(null));
            list.add(entry);
        }
        class_2487 data = new class_2487();
        data.method_10566("lanribex:extra_inventory", list);
        if (pending != null) {
            data.method_10566("lanribex:pending_carried", pending.method_57358(null));
        }
        return data;
    }

    static class_9129 bytes(int... values) {
        class_9129 buffer = new class_9129();
        for (int value : values) {
            buffer.writeByte(value);
        }
        return buffer;
    }

    /** The server puts a stack into the player's inventory; the next tick shows it. */
    void give(int inventorySlot, class_1799 stack) {
        game.player.method_31548().method_5447(inventorySlot, stack);
        game.tick();
    }

    void openInventory() {
        game.client.setScreen(new class_490(game.client.field_1724));
    }

    void click(double x, double y) {
        game.client.screen.method_25402(x, y, 0);
    }

    /** A frame (the tabs take their state), then a click on tab [page]. */
    void clickTab(int page) {
        game.client.render(0, 0);
        click(LEFT + (page == 1 ? 98 : 120) + 11, TOP + 72);
    }

    void clickSlot(int menuSlot) {
        var slot = game.client.field_1724.field_7498.method_7611(menuSlot);
        click(LEFT + slot.field_7873 + 8, TOP + slot.field_7872 + 8);
    }

    /** Number key 1..9 with the pointer over the slot. */
    void key(int menuSlot, int number) {
        var slot = game.client.field_1724.field_7498.method_7611(menuSlot);
        game.client.render(LEFT + slot.field_7873 + 8, TOP + slot.field_7872 + 8);
        game.client.screen.keyPressed('0' + number);
    }

    class_339 tab(String label) {
        for (class_364 child : game.client.screen.children()) {
            if (child instanceof class_339 widget && widget.getMessage().getString().equals(label)) {
                return widget;
            }
        }
        return null;
    }

    String shown(int menuSlot) {
        return game.client.field_1724.field_7498.method_7611(menuSlot).method_7677().toString();
    }

    String extra(int slot) {
        return ((ExtraInventoryAccess) game.player).lanribex$getExtraInventory().method_5438(slot).toString();
    }

    String vanilla(int slot) {
        return game.player.method_31548().method_5438(slot).toString();
    }

    /** Whether the server and the client are on page 2, as "server/client". */
    String pages() {
        return InventoryPageController.isExtra(game.player.field_7498) + "/"
                + InventoryPageController.isExtra(game.client.field_1724.field_7498);
    }
}
