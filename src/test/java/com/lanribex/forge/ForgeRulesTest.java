/*
 * Tests the Forge build's inventory rules through ForgeGame. Each test logs in a fresh player with
 * vanilla items and saved mod data. It then acts on the game and compares string snapshots: the
 * extra handler, the cursor or pending stack, the vanilla inventory and the pair that pages()
 * reports. Mods load once before all tests, and the drop-cancelling listener is registered only by
 * the test that needs it.
 */
package com.lanribex.forge;

import static com.lanribex.forge.ForgeGame.handler;
import static com.lanribex.forge.ForgeGame.modData;
import static net.minecraft.world.item.Items.DIAMOND;
import static net.minecraft.world.item.Items.DIAMOND_SWORD;
import static net.minecraft.world.item.Items.ENDER_PEARL;
import static net.minecraft.world.item.Items.STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.handler.codec.DecoderException;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the Forge jobs rest on: saved sizes, cancelled drops, the server's refusals, bad payloads, swaps. */
public class ForgeRulesTest {
    @BeforeAll
    static void start() throws Exception {
        // Loads the mods once for the whole class, with the client dist, before any test builds a
        // ForgeGame.
        ModLoader.loadMods(Dist.CLIENT);
    }

    /** Another mod cancelling the drops; registered only by the test that needs it. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void cancelDrops(LivingDropsEvent event) {
        // HIGHEST priority puts this cancellation ahead of listeners with lower priority on the
        // same event.
        event.setCanceled(true);
    }

    /**
     * Shared start for the page tests: a player with no items or mod data opens the inventory and
     * presses the [2] tab. The assertion makes every caller begin from the state reported as 2/2.
     */
    private static ForgeGame pageTwo() {
        ForgeGame g = new ForgeGame();
        g.login(List.of(), null);
        g.openInventory();
        g.press("[2]");
        assertEquals("2/2", g.pages());
        return g;
    }

    @Test
    void savedDataLoadsIntoThirtySixSlotsAndOnePendingWhateverItsSizeAndAFlatTagAsHandlerData() {
        ForgeGame g = new ForgeGame();
        // The saved extra handler has size 27 yet an item at slot 30, and the pending handler has
        // size 3. The asserts expect 36 extra slots that still keep slot 30, and a single pending
        // slot holding the stone.
        g.login(List.of(), modData(handler(27, g.at(30, ENDER_PEARL, 5)), handler(3, g.at(0, STONE, 2))));
        assertEquals(List.of(36, 1), List.of(g.capability().handler().getSlots(), g.capability().pendingCarried().getSlots()));
        assertEquals("30=5 ender_pearl/2 stone", g.extra() + "/" + g.cursor());
        ForgeGame flat = new ForgeGame();
        // A handler tag passed directly, without the modData wrapper, must still be read as the
        // extra inventory.
        flat.login(List.of(), handler(36, flat.at(5, ENDER_PEARL, 7)));
        assertEquals("5=7 ender_pearl", flat.extra());
    }

    @Test
    void cancelledDropsEventKeepsExtraItemsAndPending() {
        // Adds the static cancelDrops listener for this test.
        MinecraftForge.EVENT_BUS.register(ForgeRulesTest.class);
        ForgeGame g = new ForgeGame();
        g.login(List.of(), modData(handler(36, g.at(0, ENDER_PEARL, 16)), handler(1)));
        g.givePending(STONE, 5);
        // With the drops cancelled, death must spawn no item entity. The 16 pearls in extra slot 0
        // and the 5 pending stone stay where they are.
        g.sp().die();
        assertEquals(List.of(), g.sp().level().getAllEntities());
        assertEquals("0=16 ender_pearl/5 stone", g.extra() + "/" + g.pending());
    }

    @Test
    void serverAnswersPageOneWhateverWasAskedWithAnotherContainerOpenOrWhenRemoved() {
        ForgeGame g = pageTwo();
        // An anonymous menu with id 1 makes another container the open one, so the request sent
        // next is answered with page 1.
        g.sp().containerMenu = new AbstractContainerMenu(1) {
        };
        g.send(0, 1);
        assertEquals("1/1", g.pages(), "another container open");
        // Restoring the inventory menu lets [2] work again; discard then removes the player before
        // the same request is sent.
        g.sp().containerMenu = g.sp().inventoryMenu;
        g.press("[2]");
        g.sp().discard();
        g.send(0, 1);
        assertEquals("1/1", g.pages(), "removed");
    }

    @Test
    void malformedSelectPagePayloadsFailToDecodeAndChangeNothing() {
        ForgeGame g = pageTwo();
        // Each of the three malformed payloads must throw DecoderException. The page check runs
        // after every one, so a change left by any single payload would show.
        for (int[] payload : new int[][] {{0}, {0, 0, 0}, {0, 2}}) {
            assertThrows(DecoderException.class, () -> g.send(payload));
            assertEquals("2/2", g.pages());
        }
    }

    @Test
    void pageTwoKeysMoveSplitOrExchangeOnlyWhatFitsAndAreAlwaysConsumedWhilePageOneKeepsTheHostSwap() {
        ForgeGame g = new ForgeGame();
        g.login(List.of(g.at(0, DIAMOND, 1), g.at(3, DIAMOND, 1), g.at(5, DIAMOND, 1), g.at(9, STONE, 64)),
                modData(handler(36, g.at(0, ENDER_PEARL, 20), g.at(28, ENDER_PEARL, 20), g.at(29, STONE, 5),
                        g.at(3, DIAMOND_SWORD, 1), g.at(30, ENDER_PEARL, 20), g.at(4, DIAMOND_SWORD, 1),
                        g.at(31, ENDER_PEARL, 10)), handler(1)));
        g.openInventory();
        g.press("[2]");
        g.key(9, 0); // 20 pearls do not fit whole into the empty hotbar slot (limit 16): nothing moves
        g.key(10, 1); // 20 pearls from the hotbar into an empty slot: split by its limit of 16
        g.key(11, 2); // 5 stone fit: all of them move
        g.key(12, 3); // a sword for 20 pearls: the pearls do not fit, no exchange
        g.key(13, 4); // a sword for 10 pearls: both fit, exchanged
        g.key(41, 5); // the key's own hotbar slot: nothing
        // Menu slot 9+n is extra slot n, and key n's hotbar is extra 27+n. So 16 of the 20 pearls
        // at 28 went to 1, leaving 4; the stone left 29 for 2; and the 10 pearls and the sword
        // traded places between 4 and 31.
        assertEquals("0=20 ender_pearl 1=16 ender_pearl 2=5 stone 3=1 diamond_sword 4=10 ender_pearl"
                + " 28=4 ender_pearl 30=20 ender_pearl 31=1 diamond_sword", g.extra());
        assertEquals("0=1 diamond 3=1 diamond 5=1 diamond 9=64 stone", g.vanilla(), "no key reached the host's swap");
        g.press("[1]");
        // On page 1 the same key reaches the host's swap: the 64 stone at slot 9 and the diamond
        // in hotbar slot 0 trade places.
        g.key(9, 0);
        assertEquals("0=64 stone 3=1 diamond 5=1 diamond 9=1 diamond", g.vanilla());
    }
}
