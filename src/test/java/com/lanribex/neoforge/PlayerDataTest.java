/*
 * Tests how the extra inventory and the one-slot pending carried stack go with a player. The paths
 * covered are saving on disconnect, loading saved tags of another size, dropping on death, staying
 * under keepInventory, spectator mode or a cancelling listener, surviving respawn, and coming back
 * to the cursor. Saved tags are built with saved, handler and items. They go into the server's
 * player data before join or are fed to ServerPlayer.load. The checks read the attachments back,
 * along with the item entities in the level and what the client carries.
 */
package com.lanribex.neoforge;

import static com.lanribex.neoforge.NeoForgeGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.Test;

class PlayerDataTest {
    /** Saved data with 5 diamonds in extra slot 4 and 16 pearls pending, read into the live player (nothing else gives a pending stack). */
    private static void loadExtraAndPending(ServerPlayer server) {
        server.load(saved(null, handler(36, items(4, Items.DIAMOND, 5)), handler(1, items(0, Items.ENDER_PEARL, 16))));
    }

    private static void keepInventory(ServerPlayer server) {
        server.level().getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, server.server);
    }

    @Test
    void job7_extraInventoryIsSavedWithThePlayerAndReadBack() throws Exception {
        ServerPlayer server = join(saved(items(9, Items.STONE, 64), null, null));
        UUID id = server.getUUID();
        openInventory();
        // Picks up the 64 stone at vanilla 9 on page 1 and puts it into menu slot 9 on page 2,
        // which is extra slot 0.
        click(9);
        press("[2]");
        click(9);
        minecraft.disconnect();
        // Disconnect writes the player into playerData, and the mod's handlers sit inside the
        // neoforge:attachments compound.
        CompoundTag saved = minecraft.getSingleplayerServer().getPlayerList().playerData.get(id).getCompound("neoforge:attachments");
        // Only the filled slot 0 appears in Items, while Size records all 36 slots.
        assertEquals("{Items=[{Slot=0, id=minecraft:stone, count=64}], Size=36}", saved.getCompound("lanribex:extra_inventory").toString());

        minecraft.joinWorld(id);
        openInventory();
        press("[2]");
        assertEquals("64 minecraft:stone", shown(9));
        // A save without the mod's data: nothing of the earlier session is left.
        minecraft.disconnect();
        // An empty tag replaces the save, so the next join must start with an empty extra
        // inventory and keep nothing from the session before.
        minecraft.getSingleplayerServer().getPlayerList().playerData.put(id, new CompoundTag());
        minecraft.joinWorld(id);
        assertTrue(extra(server()).getStackInSlot(0).isEmpty());
    }

    @Test
    void savedDataOfAnotherSizeStillGives36SlotsAndPendingIsSavedAgain() throws Exception {
        join(null);
        // A second player that never joins, used only to load tags and save them again.
        ServerPlayer loaded = new ServerPlayer(minecraft.getSingleplayerServer(), UUID.randomUUID());
        // Size 27 with an item at slot 30, past that size; the load must still give 36 slots and
        // keep slot 30.
        loaded.load(saved(null, handler(27, items(30, Items.DIAMOND, 5)), handler(1, items(0, Items.ENDER_PEARL, 16))));
        assertEquals(List.of(36, "5 minecraft:diamond"), List.of(extra(loaded).getSlots(), extra(loaded).getStackInSlot(30).toString()));
        // saveWithoutId writes the attachments again: the extra handler now with Size 36, the
        // pending handler still with size 1.
        CompoundTag saved = loaded.saveWithoutId(new CompoundTag()).getCompound("neoforge:attachments");
        assertEquals(36, saved.getCompound("lanribex:extra_inventory").getInt("Size"));
        assertEquals("{Items=[{Slot=0, id=minecraft:ender_pearl, count=16}], Size=1}", saved.getCompound("lanribex:pending_carried").toString());
    }

    @Test
    void job8_deathDropsExtraItemsAndPendingStackAtThePlayer() throws Exception {
        ServerPlayer server = join(null);
        // A known position, so the coordinates of the drops can be checked below.
        server.setPos(1, 2, 3);
        loadExtraAndPending(server);
        server.die();
        List<Entity> drops = server.level().getAllEntities();
        // The extra items come first in the level, then the pending stack.
        assertEquals("[5 minecraft:diamond, 16 minecraft:ender_pearl]", drops.toString());
        for (Entity drop : drops) {
            // Each drop lies at the player's exact position (1, 2, 3) and carries a pickup delay.
            assertEquals(List.of(1.0, 2.0, 3.0, true), List.of(drop.getX(), drop.getY(), drop.getZ(), ((ItemEntity) drop).hasPickUpDelay()));
        }
        // Both handlers are emptied, so the items now exist only as dropped entities.
        assertTrue(extra(server).getStackInSlot(4).isEmpty() && server.getData(LanriBex.PENDING_CARRIED).getStackInSlot(0).isEmpty());

        // Nothing is left to carry over.
        minecraft.player.respawn();
        assertTrue(extra(server()).getStackInSlot(4).isEmpty());
        assertTrue(minecraft.player.inventoryMenu.getCarried().isEmpty());
    }

    @Test
    void itemsStayWithKeepInventoryAsSpectatorOrWhenTheDropsAreCancelled() throws Exception {
        // One Consumer instance is kept so that the same object can be passed to unregister after
        // each death.
        Consumer<LivingDropsEvent> cancel = event -> event.setCanceled(true);
        // Three setups in turn, each with its own fresh join: 0 is keepInventory, 1 is spectator
        // mode, 2 is a cancelling listener.
        for (int setup = 0; setup < 3; setup++) {
            ServerPlayer server = join(null);
            loadExtraAndPending(server);
            if (setup == 0) {
                keepInventory(server);
            } else if (setup == 1) {
                server.setGameMode(GameType.SPECTATOR);
            } else {
                // Another mod cancels at normal priority, before the mod's lowest-priority listener.
                NeoForge.EVENT_BUS.addListener(LivingDropsEvent.class, cancel);
            }
            server.die();
            // Runs after every death, including the setups that never added the listener.
            NeoForge.EVENT_BUS.unregister(cancel);
            // In every setup the diamonds stay in extra slot 4 and no item entity appears.
            assertEquals("5 minecraft:diamond", extra(server).getStackInSlot(4).toString());
            assertTrue(server.level().getAllEntities().isEmpty());
        }
    }

    @Test
    void job9_respawnedPlayerGetsTheExtraInventoryAndPendingStack() throws Exception {
        ServerPlayer server = join(null);
        loadExtraAndPending(server);
        // keepInventory keeps the items through death, so respawn has something to carry over.
        keepInventory(server);
        server.die();
        minecraft.player.respawn();
        // The respawned player must be a new object, so the checks below read the new player and
        // not the one that died.
        assertNotSame(server, server());
        assertEquals("16 minecraft:ender_pearl", minecraft.player.inventoryMenu.getCarried().toString());
        openInventory();
        press("[2]");
        // Menu 13 on page 2 is extra slot 4, where the diamonds were loaded.
        assertEquals("5 minecraft:diamond", shown(13));
    }

    @Test
    void job10_pendingStackComesBackAtLoginAndOnTickNeverOverAHeldStack() throws Exception {
        // Login puts the pending pearls straight on the cursor.
        join(saved(items(9, Items.STONE, 64), null, handler(1, items(0, Items.ENDER_PEARL, 16))));
        assertEquals("16 minecraft:ender_pearl", minecraft.player.inventoryMenu.getCarried().toString());
        openInventory();
        // The pearls go into the stone's slot, the stone onto the cursor.
        click(9);
        // While the client holds the stone, the server loads a new pending stack of 2 diamonds.
        // The tick after it must leave the held stone in place.
        server().load(saved(items(9, Items.ENDER_PEARL, 16), null, handler(1, items(0, Items.DIAMOND, 2))));
        minecraft.runTick();
        assertEquals("64 minecraft:stone", minecraft.player.inventoryMenu.getCarried().toString());

        // Putting the stone into empty slot 10 frees the cursor, so the next tick delivers the
        // diamonds and empties the pending slot.
        click(10);
        minecraft.runTick();
        assertEquals("2 minecraft:diamond", minecraft.player.inventoryMenu.getCarried().toString());
        assertTrue(server().getData(LanriBex.PENDING_CARRIED).getStackInSlot(0).isEmpty());
    }
}
