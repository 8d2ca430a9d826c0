/*
 * Drives one player through the inventory page tabs on the Fabric side and checks both the
 * server's and the client's state after each step. Each test starts a new game through Play.join,
 * opens a screen, then clicks, presses number keys or sends raw page requests, and compares slot
 * contents and tab placement as strings. Play.pages reports the page-2 flags as "server/client",
 * Play.shown reads the client's menu slots, and Play.extra and Play.vanilla read the server
 * player's two inventories. Tab clicks go through Play.clickTab, which renders a frame first so
 * the tabs take the current page.
 */
package com.lanribex.fabric;

import static com.lanribex.fabric.Play.LEFT;
import static com.lanribex.fabric.Play.TOP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.handler.codec.DecoderException;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_339;
import net.minecraft.class_481;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 6: the page tabs, switching, the server's checks, number keys, closing, creative. */
class FabricInventoryPagesTest {
    private static class_1799 stack(int count, class_1792 item) {
        return new class_1799(item, count);
    }

    @Test
    void inventoryScreenGetsTabsThatFollowPageAndScreen() throws Exception {
        Play play = Play.join(null);
        play.openInventory();
        class_339 first = play.tab("[1]");
        class_339 second = play.tab("[2]");
        // With LEFT = (427-176)/2 = 125 and TOP = (240-166)/2 = 37, tab [1] sits at 125+98 = 223
        // and 37+62 = 99, and tab [2] sits 22 pixels to its right at 245.
        assertEquals("223,99,22x20 Inventory", place(first) + " " + first.getTooltip().getMessage().getString());
        assertEquals("245,99,22x20 Extra Inventory", place(second) + " " + second.getTooltip().getMessage().getString());
        // On page 1 only tab [2] has field_22763 set; after the switch the flags swap, but only
        // once a frame has been rendered.
        assertEquals("false/true", first.field_22763 + "/" + second.field_22763);

        play.clickTab(2);
        play.game.client.render(0, 0);
        assertEquals("true/false", first.field_22763 + "/" + second.field_22763);

        // At 500x300 the panel moves to left (500-176)/2 = 162 and top (300-166)/2 = 67, so tab
        // [2] goes to 162+120 = 282 and 67+62 = 129, keeping its offset from the panel.
        play.game.client.resize(500, 300);
        assertEquals("282,129,22x20", place(play.tab("[2]")));
    }

    @Test
    void tabsSwitchBetweenVanillaAndExtraSlots() throws Exception {
        // Extra slot 0 holds 3 diamonds, vanilla slot 9 gets stone and hotbar slot 0 gets pearls.
        Play play = Play.join(Play.data(null, 0, stack(3, class_1802.DIAMOND)));
        play.give(9, stack(10, class_1802.STONE));
        play.give(0, stack(5, class_1802.ENDER_PEARL));
        play.openInventory();

        play.clickTab(2);
        assertEquals("true/true", play.pages());
        // On page 2, menu slots 9 to 44 show extra slots 0 to 35 in order, so extra slot 0 appears
        // at menu slot 9 and the empty extra slot 27 at menu slot 36.
        assertEquals("3 minecraft:diamond/empty", play.shown(9) + "/" + play.shown(36));
        play.clickSlot(9);
        // Picking up at menu slot 9 and putting down at menu slot 20 moves the diamonds to extra
        // slot 20-9 = 11, while vanilla slot 20 stays empty.
        play.clickSlot(20);
        assertEquals("3 minecraft:diamond/empty", play.extra(11) + "/" + play.vanilla(20));

        play.clickTab(1);
        assertEquals("false/false", play.pages());
        // Back on page 1, menu slot 9 shows vanilla slot 9 and menu slot 36 shows hotbar slot 0
        // again.
        assertEquals("10 minecraft:stone/5 minecraft:ender_pearl/empty",
                play.shown(9) + "/" + play.shown(36) + "/" + play.shown(20));
    }

    @Test
    void serverAnswersPageOneToDeadRemovedOrBusyPlayers() throws Exception {
        // Each time on page 2, then [2] is clicked again before the next frame, after the server
        // player changed.
        Play play = Play.join(null);
        play.openInventory();
        play.clickTab(2);
        play.game.player.openMenu(new class_1703() {
        });
        // LEFT+131, TOP+72 is the middle of tab [2] (120+11 across, 62+10 down); unlike clickTab,
        // this raw click renders no frame first.
        play.click(LEFT + 131, TOP + 72);
        assertEquals("false/false", play.pages(), "another container open");

        play.game.player.closeContainer();
        play.clickTab(2);
        play.game.player.kill(new class_1282());
        play.click(LEFT + 131, TOP + 72);
        assertEquals("false/false", play.pages(), "dead");

        play.game.respawn();
        play.openInventory();
        play.clickTab(2);
        play.game.player.remove();
        play.click(LEFT + 131, TOP + 72);
        assertEquals("false/false", play.pages(), "removed");
    }

    @Test
    void malformedPageRequestsFailToDecodeAndChangeNothing() throws Exception {
        Play play = Play.join(null);
        play.openInventory();
        play.clickTab(2);
        // The page request takes exactly one byte: the empty payload lacks it, two zeros leave a
        // byte over, and the single value 2 is refused; the life test shows a single 1 selecting
        // page 2.
        for (int[] payload : new int[][] {{}, {0, 0}, {2}}) {
            assertThrows(DecoderException.class, () -> ServerPlayNetworking.receive(
                    play.game.player, LanriBex.id("select_page"), Play.bytes(payload)));
            // Each failed decode leaves both sides on page 2.
            assertEquals("true/true", play.pages());
        }
    }

    @Test
    void numberKeyOnPageTwoSwapsWithTheVisibleHotbarRow() throws Exception {
        Play play = Play.join(Play.data(null, 0, stack(3, class_1802.DIAMOND)));
        play.give(0, stack(64, class_1802.STONE));
        play.openInventory();
        play.clickTab(2);

        // With the pointer over menu slot 9 (extra slot 0), number 1 targets the hotbar row shown
        // on page 2, which is extra slot 27, not vanilla hotbar slot 0.
        play.key(9, 1);
        assertEquals("empty/3 minecraft:diamond/64 minecraft:stone",
                play.extra(0) + "/" + play.extra(27) + "/" + play.vanilla(0));
        assertEquals("3 minecraft:diamond", play.shown(36));
    }

    @Test
    void numberKeySwapRules() throws Exception {
        // The pointed slot is menu slot n, which is extra slot n-9, and number k targets extra
        // slot 26+k, so each pair below sets up one case.
        Play play = Play.join(Play.data(null,
                0, stack(20, class_1802.ENDER_PEARL),
                2, stack(1, class_1802.STONE), 29, stack(20, class_1802.ENDER_PEARL),
                3, stack(1, class_1802.STONE), 30, stack(5, class_1802.DIAMOND),
                28, stack(20, class_1802.ENDER_PEARL)));
        play.give(0, stack(64, class_1802.STONE));
        play.give(2, stack(64, class_1802.STONE));
        play.give(10, stack(20, class_1802.ENDER_PEARL));
        play.openInventory();
        play.clickTab(2);

        // 20 pearls at extra 0 and an empty extra 27: nothing moves, since 20 is over the pearls'
        // stack limit of 16.
        play.key(9, 1);
        assertEquals("20 minecraft:ender_pearl/empty", play.extra(0) + "/" + play.extra(27),
                "a whole move into the empty hotbar slot only if it fits");
        // Extra 1 is empty and extra 28 holds 20 pearls: 16 move into extra 1 and 4 stay behind.
        play.key(10, 2);
        assertEquals("16 minecraft:ender_pearl/4 minecraft:ender_pearl", play.extra(1) + "/" + play.extra(28),
                "split by the target's limit");
        // One stone at extra 2 against 20 pearls at extra 29: a swap would put 20 pearls into one
        // slot, so both stay.
        play.key(11, 3);
        assertEquals("1 minecraft:stone/20 minecraft:ender_pearl", play.extra(2) + "/" + play.extra(29),
                "no exchange when one side does not fit");
        // One stone at extra 3 and 5 diamonds at extra 30 both fit, so they swap.
        play.key(12, 4);
        assertEquals("5 minecraft:diamond/1 minecraft:stone", play.extra(3) + "/" + play.extra(30),
                "exchange when both fit");
        assertEquals("64 minecraft:stone/64 minecraft:stone", play.vanilla(0) + "/" + play.vanilla(2),
                "the click is consumed either way");

        play.clickTab(1);
        // On page 1, menu slot 10 is vanilla slot 10 and number 2 is hotbar slot 1, so all 20
        // pearls move, over the limit of 16.
        play.key(10, 2);
        assertEquals("20 minecraft:ender_pearl/empty", play.vanilla(1) + "/" + play.vanilla(10),
                "page 1 keeps the host's swap, which moves a stack whole");
    }

    @Test
    void closingTheInventoryReturnsToPageOne() throws Exception {
        Play play = Play.join(null);
        play.give(0, stack(5, class_1802.STONE));
        play.openInventory();
        play.clickTab(2);
        // Closing the screen, not clicking tab [1], must reset both sides.
        play.game.client.screen.close();
        assertEquals("false/false", play.pages());

        play.openInventory();
        // On reopening, tab [2] has field_22763 set as on page 1, and menu slot 36 shows vanilla
        // hotbar slot 0.
        assertTrue(play.tab("[2]").field_22763);
        assertEquals("5 minecraft:stone", play.shown(36));
    }

    @Test
    void creativeTabsShowOnlyOnTheInventoryTabAndResetOnce() throws Exception {
        Play play = Play.join(null);
        play.game.client.setScreen(new class_481(play.game.client.field_1724));
        // The creative panel is 195 by 136, so left = (427-195)/2 = 116 and top = (240-136)/2 =
        // 52.
        int left = (427 - 195) / 2;
        int top = (240 - 136) / 2;
        // Clicks at 116+40 = 156, 52-14 = 38, above the panel, then renders so the tabs place
        // themselves.
        play.click(left + 27 + 13, top - 14);
        play.game.client.render(0, 0);
        // The tabs sit at 116+129 = 245 and 52+33 = 85, and [2] sits at 116+151 = 267.
        assertEquals("245,85,22x20", place(play.tab("[1]")));
        assertEquals("267,85,22x20", place(play.tab("[2]")));
        // 116+162 = 278 and 52+43 = 95 is the middle of tab [2] (267+11, 85+10).
        play.click(left + 129 + 22 + 11, top + 43);
        assertEquals("true/true", play.pages());

        // The count of packets sent so far; the click at 116+13 above the panel must add exactly
        // one.
        int sent = play.game.client.method_1562().packetsSent;
        play.click(left + 13, top - 14);
        assertEquals("false/false", play.pages());
        // Three frames and ticks after leaving; the count below proves the reset goes out once,
        // not on every frame.
        for (int frame = 0; frame < 3; frame++) {
            play.game.client.render(0, 0);
            play.game.tick();
        }
        assertEquals(sent + 1, play.game.client.method_1562().packetsSent);
        assertFalse(play.tab("[1]").field_22764 || play.tab("[2]").field_22764);
    }

    /**
     * Gives the tab's x,y and width x height in the window, in the form the assertions compare.
     */
    private static String place(class_339 tab) {
        return tab.getX() + "," + tab.getY() + "," + tab.getWidth() + "x" + tab.getHeight();
    }
}
