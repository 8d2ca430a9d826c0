package com.lanribex.neoforge;

import static com.lanribex.neoforge.NeoForgeGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class NumberKeyTest {
    @Test
    void job4_numberKeyOnPageTwoSwapsWithTheVisibleHotbarRow() throws Exception {
        ServerPlayer server = join(saved(items(0, Items.STONE, 10), handler(36, items(5, Items.DIAMOND, 3)), null));
        openInventory();
        press("[2]");
        // Key 3 over extra slot 5 (menu 14): the hotbar row shown is extra 27..35, so extra 29 (menu 38).
        key(14, 2);
        assertEquals(List.of("0 minecraft:air", "3 minecraft:diamond"), List.of(extra(server).getStackInSlot(5).toString(), extra(server).getStackInSlot(29).toString()));
        assertEquals(List.of("0 minecraft:air", "3 minecraft:diamond"), List.of(shown(14), shown(38)));
        assertEquals("10 minecraft:stone", server.getInventory().getItem(0).toString());
        assertTrue(server.getInventory().getItem(2).isEmpty());
    }

    @Test
    void swapsMoveOnlyWhatFitsAndAreConsumedEitherWay() throws Exception {
        // Ender pearls stack to 16; the saved stacks of 20 are over that.
        ServerPlayer server = join(saved(null, handler(36, items(
                0, Items.ENDER_PEARL, 20,
                28, Items.ENDER_PEARL, 20,
                2, Items.DIAMOND_SWORD, 1, 29, Items.ENDER_PEARL, 20,
                3, Items.DIAMOND_SWORD, 1, 30, Items.STONE, 64)), null));
        openInventory();
        press("[2]");
        for (int key = 0; key < 4; key++) {
            key(9 + key, key);
        }
        // Whole move refused; split by the target's limit; exchange refused; exchange done.
        assertEquals(List.of("20 minecraft:ender_pearl", "0 minecraft:air", "16 minecraft:ender_pearl", "4 minecraft:ender_pearl",
                        "1 minecraft:diamond_sword", "20 minecraft:ender_pearl", "64 minecraft:stone", "1 minecraft:diamond_sword"),
                Stream.of(0, 27, 1, 28, 2, 29, 3, 30).map(slot -> extra(server).getStackInSlot(slot).toString()).toList());
        // None of the clicks went on to the host's swap with the vanilla hotbar.
        assertTrue(server.getInventory().isEmpty());
    }

    @Test
    void pageOneKeepsTheHostsSwap() throws Exception {
        ServerPlayer server = join(saved(items(0, Items.ENDER_PEARL, 20, 9, Items.DIAMOND_SWORD, 1), null, null));
        openInventory();
        // The host splits 16 pearls into the slot and puts the sword back into the inventory.
        key(9, 0);
        assertEquals(List.of("4 minecraft:ender_pearl", "1 minecraft:diamond_sword", "16 minecraft:ender_pearl"),
                Stream.of(0, 1, 9).map(slot -> server.getInventory().getItem(slot).toString()).toList());
    }
}
