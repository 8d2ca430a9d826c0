/*
 * Checks what happens to the extra inventory and the pending carried stack across saving, loading,
 * death, respawn and ticks on the Fabric side. Saved data is built with Play.data under
 * "lanribex:extra_inventory" and "lanribex:pending_carried" and read into the server player with
 * method_5749. A pending stack reaches the cursor only on a later tick, so most steps follow a
 * load with game.tick and then read the client's carried stack. Extra slot 5 appears at menu slot
 * 14 on page 2, because menu slots 9 to 44 show extra slots 0 to 35.
 */
package com.lanribex.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanribex.fabric.inventory.InventoryPageController;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_490;

import org.junit.jupiter.api.Test;

import standin.fabric.IntegratedGame;

/** Jobs 7 to 11: saved data, death, respawn, the pending carried stack, the start. */
class FabricPlayerLifeTest {
    /**
     * Three diamonds in extra slot 5 and nothing pending.
     */
    private static final class_2487 THREE_DIAMONDS_IN_SLOT_5 =
            Play.data(null, 5, new class_1799(class_1802.DIAMOND, 3));
    /**
     * The same diamonds plus two pearls pending.
     */
    private static final class_2487 PENDING_PEARLS_AND_THREE_DIAMONDS =
            Play.data(new class_1799(class_1802.ENDER_PEARL, 2), 5, new class_1799(class_1802.DIAMOND, 3));

    /** Saved data read while another container is open, so its pending stack stays pending. */
    private static void loadWhileBusy(Play play, class_2487 data) {
        play.game.player.openMenu(new class_1703() {
        });
        play.game.player.method_5749(data);
    }

    private static String cursor(Play play) {
        // Reads the carried stack of the client player's own menu field_7498, as a string such as
        // "2 minecraft:ender_pearl" or "empty".
        return play.game.client.field_1724.field_7498.method_34255().toString();
    }

    @Test
    void extraInventoryIsSavedAndLoadedWithThePlayer() throws Exception {
        Play play = Play.join(THREE_DIAMONDS_IN_SLOT_5);
        class_2487 saved = play.game.save();
        // With nothing pending, the save keeps the extra key and has no pending key at all.
        assertTrue(saved.method_10573("lanribex:extra_inventory", 9));
        assertFalse(saved.method_10573("lanribex:pending_carried", 10));
        // Reading an empty tag clears extra slot 5 instead of keeping the old diamonds.
        play.game.player.method_5749(new class_2487());
        assertEquals("empty", play.extra(5), "a save without the data leaves nothing stale");

        // Joining with the saved tag brings the diamonds back to extra 5, shown at menu slot 14.
        play.game.join(saved);
        play.openInventory();
        play.clickTab(2);
        assertEquals("3 minecraft:diamond", play.shown(14));
    }

    @Test
    void deathDropsExtraItemsUnlessKeepInventoryOrSpectator() throws Exception {
        Play play = Play.join(null);
        // Loaded while busy, so the two pearls are still pending when the player dies.
        loadWhileBusy(play, PENDING_PEARLS_AND_THREE_DIAMONDS);
        play.give(0, new class_1799(class_1802.STONE, 64));
        play.game.player.kill(new class_1282());
        // The drops come in order: the vanilla inventory, then the extra inventory, then the
        // pending stack.
        assertEquals("[64 minecraft:stone, 3 minecraft:diamond, 2 minecraft:ender_pearl]", play.game.level.items
                .stream().map(class_1542::stack).toList().toString());
        class_1542 drop = play.game.level.items.get(1);
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(drop.x(), drop.y(), drop.z()));
        // After closing and a tick the pearls do not reach the cursor, since they were dropped
        // with the rest.
        play.game.player.closeContainer();
        play.game.tick();
        assertEquals("empty/empty", play.extra(5) + "/" + play.game.player.field_7498.method_34255());

        // A spectator's death adds no drops, and with game rule field_19389 set another death adds
        // none either, so the three items from the first death are all there are and extra 5 keeps
        // its diamonds.
        play.game.join(THREE_DIAMONDS_IN_SLOT_5).changeGameMode(class_1934.SPECTATOR);
        play.game.player.kill(new class_1282());
        play.game.level.method_8450().set(class_1928.field_19389, true);
        play.game.join(THREE_DIAMONDS_IN_SLOT_5).kill(new class_1282());
        assertEquals(3, play.game.level.items.size());
        assertEquals("3 minecraft:diamond", play.extra(5));
    }

    @Test
    void respawnCarriesTheExtraInventoryOnlyWhenItWasKept() throws Exception {
        Play play = Play.join(null);
        loadWhileBusy(play, PENDING_PEARLS_AND_THREE_DIAMONDS);
        play.game.level.method_8450().set(class_1928.field_19389, true);
        play.game.player.kill(new class_1282());
        // After respawn the pending pearls arrive on the cursor and the extra diamonds stay.
        play.game.respawn();
        assertEquals("2 minecraft:ender_pearl", cursor(play));
        play.openInventory();
        // Puts the pearls down in hotbar slot 0 before switching pages.
        play.clickSlot(36);
        play.clickTab(2);
        assertEquals("3 minecraft:diamond", play.shown(14));

        play.game.level.method_8450().set(class_1928.field_19389, false);
        play.game.client.screen.close();
        play.game.player.kill(new class_1282());
        play.game.respawn();
        // With the rule cleared, the next death empties extra 5.
        assertEquals("empty", play.extra(5));
    }

    @Test
    void pendingStackFromSavedDataComesBackOnTheCursor() throws Exception {
        // Saved data with only seven stone pending and no extra stacks.
        Play play = Play.join(Play.data(new class_1799(class_1802.STONE, 7)));
        assertEquals("7 minecraft:stone", cursor(play));
        play.openInventory();
        // Putting the stone into vanilla slot 9 and ticking must not hand another copy to the
        // cursor.
        play.clickSlot(9);
        play.game.tick();
        assertEquals("7 minecraft:stone/empty", play.vanilla(9) + "/" + cursor(play));
    }

    @Test
    void pendingStackWaitsForAnEmptyCursorOnThePlayersOwnMenu() throws Exception {
        Play play = Play.join(null);
        loadWhileBusy(play, PENDING_PEARLS_AND_THREE_DIAMONDS);
        // Another menu is open, so the tick leaves the pearls pending.
        play.game.tick();
        assertEquals("empty", cursor(play), "not while another container is open");
        play.game.player.closeContainer();
        play.game.tick();
        assertEquals("2 minecraft:ender_pearl", cursor(play), "on the next tick");

        play.openInventory();
        // Puts the pearls into vanilla slot 9; the next steps take 5 stone from hotbar slot 0 onto
        // the cursor.
        play.clickSlot(9);
        play.give(0, new class_1799(class_1802.STONE, 5));
        play.clickSlot(36);
        // Loads pending pearls again while the cursor holds the stone.
        play.game.player.method_5749(PENDING_PEARLS_AND_THREE_DIAMONDS);
        play.game.tick();
        assertEquals("5 minecraft:stone", cursor(play), "never over a held stack");
        // Putting the stone down at vanilla slot 10 empties the cursor, and the next tick delivers
        // the pearls.
        play.clickSlot(10);
        play.game.tick();
        assertEquals("2 minecraft:ender_pearl", cursor(play));
    }

    @Test
    void modStartsFromItsMetadataOnServerAndClient() throws Exception {
        IntegratedGame game = IntegratedGame.start();
        // Only the one mod is loaded from metadata.
        assertEquals(List.of("lanribex"), game.mods);
        game.join(null);
        // The server's receiver takes a page request and its answer reaches the client's receiver.
        ServerPlayNetworking.receive(game.player, LanriBex.id("select_page"), Play.bytes(1));
        // That single byte puts both the server's and the client's menu on page 2.
        assertTrue(InventoryPageController.isExtra(game.player.field_7498));
        assertTrue(InventoryPageController.isExtra(game.client.field_1724.field_7498));
        // The client's screen hooks add the two tabs.
        game.client.setScreen(new class_490(game.client.field_1724));
        // The inventory screen's only children are the two tabs.
        assertEquals(2, game.client.screen.children().size());
    }
}
