/*
 * Tests switching between the vanilla and the extra slot view, checked on the client player and
 * the server player at once through pages(). Each test joins a fresh client and player and opens
 * the inventory. It drives the page by tab clicks, raw payloads or server-side calls such as die,
 * discard and doCloseContainer, then expects both sides to agree.
 */
package com.lanribex.neoforge;

import static com.lanribex.neoforge.NeoForgeGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanribex.neoforge.network.SelectPagePayload;

import io.netty.handler.codec.DecoderException;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PagesTest {
    /** The pages shown on the client and on the server. */
    private static List<Integer> pages() {
        // Element 0 is the client's page and element 1 the server's. A 2 means the inventory menu
        // is on the extra page, and a 1 means anything else.
        return List.of(extraPage(minecraft.player) ? 2 : 1, extraPage(server()) ? 2 : 1);
    }

    @Test
    void job2_tabsSwitchBetweenVanillaAndExtraSlots() throws Exception {
        // Stone at vanilla 9, a sword at vanilla 35 and pearls at extra 35, so each page shows
        // different items in the same menu slots.
        ServerPlayer server = join(saved(items(0, Items.DIAMOND, 10, 9, Items.STONE, 64, 35, Items.DIAMOND_SWORD, 1),
                handler(36, items(35, Items.ENDER_PEARL, 16)), null));
        openInventory();
        // Picks up the stone at menu slot 9 on page 1, so it is still carried when the tab
        // changes.
        click(9);
        press("[2]");
        assertEquals(List.of(2, 2), pages());
        // Menu 9 now shows the empty extra slot 0, and menu 44 shows extra slot 35, the last
        // hotbar slot.
        assertEquals(List.of("0 minecraft:air", "16 minecraft:ender_pearl"), List.of(shown(9), shown(44)));

        // The stone carried from page 1 goes into extra slot 1, not into the vanilla inventory.
        click(10);
        assertEquals("64 minecraft:stone", extra(server).getStackInSlot(1).toString());
        assertEquals("64 minecraft:stone", shown(10));
        // Neither vanilla slot holds the stone: it left 9 on pickup and never landed in 10.
        assertTrue(server.getInventory().getItem(9).isEmpty() && server.getInventory().getItem(10).isEmpty());

        press("[1]");
        assertEquals(List.of(1, 1), pages());
        // Back on page 1, menu 10 is the empty vanilla slot 10 and 35 holds the sword. Menu 36 is
        // the first hotbar slot with the diamonds, and 44 is the empty last hotbar slot.
        assertEquals(List.of("0 minecraft:air", "1 minecraft:diamond_sword", "10 minecraft:diamond", "0 minecraft:air"),
                List.of(shown(10), shown(35), shown(36), shown(44)));
    }

    @Test
    void job3_aDeadPlayerIsAnsweredWithPageOne() throws Exception {
        join(null);
        openInventory();
        // The server player dies while the client screen stays open, so the tab press reaches a
        // dead player.
        server().die();
        press("[2]");
        assertEquals(List.of(1, 1), pages());
    }

    @Test
    void anotherOpenContainerOrARemovedPlayerIsAnsweredWithPageOne() throws Exception {
        join(null);
        openInventory();
        server().containerMenu = new AbstractContainerMenu(1) {
        };
        press("[2]");
        assertEquals(List.of(1, 1), pages());

        server().containerMenu = server().inventoryMenu;
        press("[2]");
        assertEquals(List.of(2, 2), pages());
        server().discard();
        // Sent directly after discard. SelectPagePayload(1) asks for the extra page, yet both
        // sides must end on page 1.
        PacketDistributor.sendToServer(new SelectPagePayload(1));
        assertEquals(List.of(1, 1), pages());
    }

    @Test
    void malformedPayloadsFailToDecodeAndChangeNothing() throws Exception {
        join(null);
        openInventory();
        press("[2]");
        // An empty buffer, two zero bytes and a single byte 2 must each fail to decode, and the
        // pages stay at 2, 2 after each.
        for (byte[] bytes : new byte[][] {{}, {0, 0}, {2}}) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            buffer.writeBytes(bytes);
            assertThrows(DecoderException.class, () -> minecraft.getConnection().send(SelectPagePayload.TYPE.id(), buffer));
            assertEquals(List.of(2, 2), pages());
        }
    }

    @Test
    void job5_closingTheInventoryReturnsToPageOne() throws Exception {
        join(null);
        openInventory();
        press("[2]");
        // A normal close resets both sides; the two parts below trigger the server's hook and the
        // client's hook one at a time.
        minecraft.screen.onClose();
        assertNull(minecraft.screen);
        assertEquals(List.of(1, 1), pages());

        // The server's hook alone: the menu closes there, the client's screen stays.
        openInventory();
        press("[2]");
        server().doCloseContainer();
        assertEquals(List.of(1, 1), pages());
        // The client's hook alone: the screen closes without the server's close.
        minecraft.runTick();
        press("[2]");
        minecraft.setScreen(null);
        assertEquals(List.of(1, 1), pages());
    }

    @Test
    void job11_theStartFromMetadataWorksOnBothSides() throws Exception {
        // Only pending data is saved, so the 16 pearls on the cursor at login can only come from
        // the pending handler.
        ServerPlayer server = join(saved(null, null, handler(1, items(0, Items.ENDER_PEARL, 16))));
        assertEquals("16 minecraft:ender_pearl", minecraft.player.inventoryMenu.getCarried().toString());
        openInventory();
        // tab() casts every child to Button, so a count of 2 means just the two tabs.
        assertEquals(2, minecraft.screen.children().size());
        press("[2]");
        assertTrue(extraPage(minecraft.player) && extraPage(server));
    }
}
