/*
 * Server-side player lifecycle hooks. At death, the extra inventory and any pending carried stack
 * are emptied into the death drops. On login, on respawn and on every player tick, the pending
 * stack is moved back to the cursor when allowed. Login and respawn first install the paged slots
 * on the player's inventory menu.
 */
package com.lanribex.neoforge;

import com.lanribex.neoforge.inventory.InventoryContract;
import com.lanribex.neoforge.inventory.InventoryPageController;
import com.lanribex.neoforge.inventory.PendingCarriedStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.items.ItemStackHandler;

@EventBusSubscriber(modid = LanriBex.MOD_ID)
public final class LanriBexEvents {
    private LanriBexEvents() {
    }

    /**
     * Lowest priority makes this run after other listeners, and a canceled event is left alone, so
     * no items are removed without also being dropped.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void dropExtraInventoryOnDeath(LivingDropsEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        boolean keepInventory = player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY);
        // Items drop only when keepInventory is off and the player is not a spectator; otherwise
        // the copyOnDeath attachments keep them.
        if (!InventoryContract.dropsOnDeath(keepInventory, player.isSpectator())) {
            return;
        }

        List<ItemStack> deathDrops = new ArrayList<>();
        ItemStackHandler inventory = player.getData(LanriBex.EXTRA_INVENTORY);
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            // Extracting with Integer.MAX_VALUE empties each slot in one call, so the handler is
            // left empty and the attachment copied on respawn holds nothing.
            ItemStack removed = inventory.extractItem(slot, Integer.MAX_VALUE, false);
            if (!removed.isEmpty()) {
                deathDrops.add(removed);
            }
        }
        ItemStack pending = PendingCarriedStorage.take(player.getData(LanriBex.PENDING_CARRIED));
        if (!pending.isEmpty()) {
            deathDrops.add(pending);
        }

        // Resyncs the menu so the client stops showing the stacks just removed.
        player.inventoryMenu.broadcastFullState();
        for (ItemStack stack : deathDrops) {
            ItemEntity drop = new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack);
            drop.setDefaultPickUpDelay();
            event.getDrops().add(drop);
        }
    }

    @SubscribeEvent
    public static void restorePendingCarriedOnRespawn(PlayerEvent.PlayerRespawnEvent event) {
        InventoryPageController.install(event.getEntity());
        restorePendingCarried(event.getEntity());
    }

    @SubscribeEvent
    public static void restorePendingCarriedOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
        InventoryPageController.install(event.getEntity());
        restorePendingCarried(event.getEntity());
    }

    /**
     * Runs every tick, so a pending stack returns to the cursor on the first tick where restore's
     * conditions hold.
     */
    @SubscribeEvent
    public static void restorePendingCarriedAfterClose(PlayerTickEvent.Post event) {
        restorePendingCarried(event.getEntity());
    }

    public static void restorePendingCarried(Player player) {
        // Client players are skipped; the pending attachment is only acted on server-side.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        PendingCarriedStorage.restore(serverPlayer, serverPlayer.getData(LanriBex.PENDING_CARRIED));
    }
}
