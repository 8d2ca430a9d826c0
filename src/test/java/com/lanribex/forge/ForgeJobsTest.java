/*
 * Runs each Forge job as a scenario on a ForgeGame: log in with saved vanilla and capability data,
 * open a screen, press tabs, slots or number keys, then compare string snapshots. Mods load once
 * for the client side before all tests, so the capability, network channel and screen subscriber
 * come from the mod's own start. ForgeGame.pages gives the pages as "client/server", shown reads
 * the client's menu slots 9 to 44, and extra, vanilla and pending read the server player's stores.
 * ForgeGame.pressAt runs a tick before and after each press so the screen and tabs are current.
 */
package com.lanribex.forge;

import static com.lanribex.forge.ForgeGame.handler;
import static com.lanribex.forge.ForgeGame.modData;
import static net.minecraft.world.item.Items.DIAMOND;
import static net.minecraft.world.item.Items.DIAMOND_SWORD;
import static net.minecraft.world.item.Items.ENDER_PEARL;
import static net.minecraft.world.item.Items.STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanribex.forge.inventory.ExtraInventoryCapability;
import com.lanribex.forge.network.LanriBexNetwork;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One test per Forge job of JOBS.md, through the mod's start from mods.toml and the host flow. */
class ForgeJobsTest {
    @BeforeAll
    static void start() throws Exception {
        // Loads once for Dist.CLIENT for the whole class, and every game below shares these
        // registrations.
        ModLoader.loadMods(Dist.CLIENT);
    }

    private static ForgeGame game(boolean extraPearls) {
        ForgeGame g = new ForgeGame();
        // With extraPearls, the capability holds 16 pearls in slot 0 of a 36-slot handler and an
        // empty one-slot pending handler; otherwise no capability tag is saved.
        g.login(List.of(), extraPearls ? modData(handler(36, g.at(0, ENDER_PEARL, 16)), handler(1)) : null);
        return g;
    }

    @Test
    void job1InventoryTabsShowTheOtherPageAndFollowTheScreen() {
        ForgeGame g = game(false);
        g.openInventory();
        // Positions are relative to the panel, and only the tab for the other page is marked
        // active.
        assertEquals("[1] 98,62 22x20 Inventory | [2] 120,62 22x20 Extra Inventory active", g.tabs());
        g.press("[2]");
        assertEquals("[1] 98,62 22x20 Inventory active | [2] 120,62 22x20 Extra Inventory", g.tabs());
        int left = g.screen().getGuiLeft();
        int top = g.screen().getGuiTop();
        // Re-inits at 520x300; the panel moves, but the tabs keep 98,62 and 120,62 from it.
        g.mc.screen.init(g.mc, 520, 300);
        assertNotEquals(List.of(left, top), List.of(g.screen().getGuiLeft(), g.screen().getGuiTop()));
        assertEquals("[1] 98,62 22x20 Inventory active | [2] 120,62 22x20 Extra Inventory", g.tabs());
    }

    @Test
    void job2SwitchingPagesShowsTheServersExtraSlotsAndStoresItemsThere() {
        ForgeGame g = new ForgeGame();
        // Vanilla slots 0, 9 and 35 hold diamonds, stone and a sword, and extra slot 0 holds
        // pearls.
        g.login(List.of(g.at(0, DIAMOND, 10), g.at(9, STONE, 64), g.at(35, DIAMOND_SWORD, 1)),
                modData(handler(36, g.at(0, ENDER_PEARL, 16)), handler(1)));
        g.openInventory();
        // On page 1, menu slots 9 to 35 are vanilla 9 to 35 and menu slot 36 is hotbar slot 0.
        assertEquals("9=64 stone 35=1 diamond_sword 36=10 diamond", g.shown());
        // Picks up the stone, which stays on the cursor across the page switch.
        g.click(9);
        g.press("[2]");
        assertEquals("2/2", g.pages());
        assertEquals("9=16 ender_pearl", g.shown());
        // Menu slot 10 on page 2 is extra slot 1, so the stone lands there and leaves the vanilla
        // inventory.
        g.click(10);
        assertEquals("9=16 ender_pearl 10=64 stone", g.shown());
        assertEquals("0=16 ender_pearl 1=64 stone", g.extra());
        assertEquals("0=10 diamond 35=1 diamond_sword", g.vanilla());
        g.press("[1]");
        assertEquals("1/1", g.pages());
        assertEquals("35=1 diamond_sword 36=10 diamond", g.shown());
    }

    @Test
    void job3ServerAnswersPageOneToADeadPlayer() {
        ForgeGame g = game(false);
        g.openInventory();
        // The server player dies before the request, so the answer is page 1 and the tabs stay as
        // on page 1.
        g.sp().die();
        g.press("[2]");
        assertEquals("1/1", g.pages());
        assertEquals("[1] 98,62 22x20 Inventory | [2] 120,62 22x20 Extra Inventory active", g.tabs());
    }

    @Test
    void job4NumberKeyOnPageTwoSwapsWithTheVisibleHotbarRow() {
        ForgeGame g = new ForgeGame();
        g.login(List.of(g.at(0, DIAMOND, 10)), modData(handler(36, g.at(0, ENDER_PEARL, 16)), handler(1)));
        g.openInventory();
        g.press("[2]");
        // Button 0 with SWAP is the first hotbar key; on page 2 it swaps extra slot 0 with extra
        // slot 27, shown at menu slot 36, and vanilla slot 0 keeps its diamonds.
        g.key(9, 0);
        assertEquals("36=16 ender_pearl", g.shown());
        assertEquals("27=16 ender_pearl", g.extra());
        assertEquals("0=10 diamond", g.vanilla());
    }

    @Test
    void job5ClosingReturnsBothSidesToPageOne() {
        ForgeGame g = game(false);
        g.openInventory();
        g.press("[2]");
        g.mc.setScreen(null);
        assertEquals("1/1", g.pages(), "client close hook");
        g.openInventory();
        g.press("[2]");
        // The client screen stays open here; only the server closes its menu.
        g.sp().doCloseContainer();
        assertEquals("1/1", g.pages(), "server's InventoryMenu removed hook");
        g.press("[2]");
        // Goes through the screen's own close, as Escape does.
        g.mc.screen.onClose();
        assertEquals("1/1", g.pages(), "Escape");
    }

    @Test
    void job6CreativeTabsShowOnlyOnTheInventoryTabAndLeavingItResetsOnce() {
        ForgeGame g = game(false);
        g.mc.setScreen(new CreativeModeInventoryScreen(g.mc.player));
        AbstractContainerScreen<?> s = g.screen();
        // The tabs keep 129,33 and 151,33 from the creative panel but are hidden away from the
        // inventory tab.
        String hidden = "[1] 129,33 22x20 Inventory hidden | [2] 151,33 22x20 Extra Inventory hidden";
        // Presses just above the panel's left edge, which leaves the tabs hidden.
        g.pressAt(s.getGuiLeft() + 1, s.getGuiTop() - 27);
        assertEquals(hidden, g.tabs());
        // Presses at 27*6+1 = 163 across and 133 down, after which the tabs show with the page 1
        // state.
        g.pressAt(s.getGuiLeft() + 27 * 6 + 1, s.getGuiTop() + 133);
        assertEquals("[1] 129,33 22x20 Inventory | [2] 151,33 22x20 Extra Inventory active", g.tabs());
        g.press("[2]");
        assertEquals("2/2", g.pages());
        // Leaving that tab hides the tabs and puts both sides back on page 1.
        g.pressAt(s.getGuiLeft() + 1, s.getGuiTop() - 27);
        assertEquals(hidden, g.tabs());
        assertEquals("1/1", g.pages());
        // While the tabs stay hidden no further reset is sent, however many frames pass.
        g.send(0, 1);
        g.mc.runTick();
        g.mc.runTick();
        assertEquals("2/2", g.pages());
    }

    @Test
    void job7ExtraInventoryIsSavedWithThePlayerAndNothingStaleWithoutIt() {
        ForgeGame g = new ForgeGame();
        g.login(List.of(g.at(0, DIAMOND, 10)), null);
        g.openInventory();
        // Takes the diamonds from hotbar slot 0 (menu 36) and puts them into extra slot 0 (menu 9
        // on page 2).
        g.click(36);
        g.press("[2]");
        g.click(9);
        // After disconnecting and rejoining, the diamonds are read back into extra slot 0 and the
        // vanilla inventory is empty.
        g.mc.disconnect();
        g.mc.joinWorld(ForgeGame.ID);
        g.openInventory();
        g.press("[2]");
        assertEquals("9=10 diamond", g.shown());
        assertEquals("", g.vanilla());
        g.mc.disconnect();
        // An empty saved tag has no capability data, so the extra inventory must come up empty
        // instead of keeping the last one.
        g.mc.getSingleplayerServer().getPlayerList().playerData.put(ForgeGame.ID, new CompoundTag());
        g.mc.joinWorld(ForgeGame.ID);
        g.openInventory();
        g.press("[2]");
        assertEquals("", g.shown());
        assertEquals("", g.extra());
    }

    @Test
    void job8DeathDropsExtraItemsAndPendingUnlessKeepInventoryOrSpectator() {
        // Each rule gets a fresh game and player.
        for (String rule : List.of("drop", "keepInventory", "spectator")) {
            ForgeGame g = game(true);
            ServerPlayer sp = g.sp();
            // Every drop must land at this position.
            sp.setPos(3, 64, -2);
            // Adds 5 stone as pending through a round trip of the player's saved data.
            g.givePending(STONE, 5);
            sp.level().getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(rule.equals("keepInventory"), sp.server);
            if (rule.equals("spectator")) {
                sp.setGameMode(GameType.SPECTATOR);
            }
            sp.die();
            List<Entity> drops = sp.level().getAllEntities();
            if (rule.equals("drop")) {
                // The pearls from the extra inventory drop before the pending stone.
                assertEquals("[16 minecraft:ender_pearl, 5 minecraft:stone]", drops.toString());
                drops.forEach(drop -> assertEquals(List.of(3.0, 64.0, -2.0), List.of(drop.getX(), drop.getY(), drop.getZ())));
                assertEquals("", g.extra() + g.pending());
            } else {
                // Under keepInventory or as a spectator there are no entities, and both stores are
                // kept.
                assertEquals(List.of(), drops, rule);
                assertEquals("0=16 ender_pearl/5 stone", g.extra() + "/" + g.pending(), rule);
            }
        }
    }

    @Test
    void job9RespawnCarriesTheExtraInventoryOnlyWhenKept() {
        ForgeGame g = game(true);
        g.givePending(STONE, 5);
        g.sp().level().getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, g.sp().server);
        g.sp().die();
        // Respawning with the rule set keeps the pearls and hands the pending stone to the
        // client's cursor.
        g.mc.player.respawn();
        assertEquals("0=16 ender_pearl", g.extra());
        assertEquals("5 stone", g.cursor());
        g.givePending(DIAMOND, 2);
        g.sp().level().getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(false, g.sp().server);
        g.sp().die();
        g.mc.player.respawn();
        // After a death without the rule, extra, pending and cursor are all empty, leaving only
        // the "/" separator.
        assertEquals("/", g.extra() + "/" + g.pending() + g.cursor());
    }

    @Test
    void job10PendingStackComesBackOnlyToAnEmptyCursorInTheOwnMenu() {
        ForgeGame g = new ForgeGame();
        // An empty 36-slot extra handler and 5 stone pending, which reach the cursor at join.
        g.login(List.of(), modData(handler(36), handler(1, g.at(0, STONE, 5))));
        assertEquals("5 stone", g.cursor());
        g.givePending(ENDER_PEARL, 16);
        // The cursor holds stone, so the pearls stay pending.
        g.mc.runTick();
        assertEquals("5 stone", g.cursor());
        g.openInventory();
        // Putting the stone into vanilla slot 9 empties the cursor, and the next tick hands over
        // the pearls.
        g.click(9);
        g.mc.runTick();
        assertEquals("16 ender_pearl", g.cursor());
        // Puts the pearls into vanilla slot 10 before the next pending stack.
        g.click(10);
        g.givePending(DIAMOND, 3);
        // With another server menu open, the diamonds wait in pending.
        g.sp().containerMenu = new AbstractContainerMenu(1) {
        };
        g.mc.runTick();
        assertEquals("/3 diamond", g.cursor() + "/" + g.pending());
        // Closing returns the player to its own menu, and the next tick delivers the diamonds.
        g.sp().doCloseContainer();
        g.mc.runTick();
        assertEquals("3 diamond/", g.cursor() + "/" + g.pending());
    }

    @Test
    void job11StartFromModsTomlWorksOnBothSides() {
        ForgeGame g = game(false);
        assertTrue(ExtraInventoryCapability.get(g.sp()).isPresent(), "server hooks: capability attached");
        // Asks for page 2 through the mod's network class; both sides answering 2 shows the
        // channel works in each direction.
        LanriBexNetwork.requestPage(true);
        assertEquals("2/2", g.pages(), "channel registered both ways");
        g.openInventory();
        assertEquals(2, g.mc.screen.children().size(), "client subscriber registered");
    }
}
