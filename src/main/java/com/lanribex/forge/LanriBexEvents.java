/*
 * Player lifecycle handlers for a 36-slot extra inventory and a one-slot store for a pending
 * carried stack, both held in a capability on each player. The capability is attached to every
 * player entity. On clone, both stores are copied onto the new entity. On death, when the drop
 * rules allow, both are emptied into the death drops. At login and respawn the paged menu slots
 * are installed, and at login, respawn and every player tick any pending stack is handed back to
 * the cursor.
 */
package com.lanribex.forge;

import com.lanribex.forge.inventory.ExtraInventoryCapability;
import com.lanribex.forge.inventory.ExtraInventoryProvider;
import com.lanribex.forge.inventory.InventoryContract;
import com.lanribex.forge.inventory.InventoryPageController;
import com.lanribex.forge.inventory.PendingCarriedStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class LanriBexEvents {
    /**
     * The provider's saved data sits under this key on the player, so changing it leaves earlier
     * saved contents unread.
     */
    private static final ResourceLocation
            CAPABILITY_ID = LanriBex.id(
            "extra_inventory"
    );

    private LanriBexEvents() {
    }

    @SubscribeEvent
    public static void attachPlayerInventory(
            AttachCapabilitiesEvent<Entity> event
    ) {
        // Only players receive the extra inventory; every other entity passes through unchanged.
        if (!(event.getObject() instanceof Player)) {
            return;
        }
        event.addCapability(CAPABILITY_ID, new ExtraInventoryProvider());
    }

    @SubscribeEvent
    public static void copyPlayerInventory(
            PlayerEvent.Clone event
    ) {
        // The original entity's capabilities have been invalidated by this point, so they are
        // revived to read the old contents. The finally block invalidates them again even if
        // copying throws.
        event.getOriginal().reviveCaps();
        try {
            ExtraInventoryCapability.get(event.getOriginal())
                    .ifPresent(oldInventory ->
                            ExtraInventoryCapability.get(event.getEntity())
                                    .ifPresent(newInventory -> {
                                        for (int i = 0;
                                             i < InventoryContract.EXTRA_SLOTS;
                                             i++) {
                                            // Each stack is copied so the new entity shares no
                                            // stack objects with the discarded one; all 36 slots
                                            // are overwritten, empty ones included.
                                            newInventory.handler()
                                                    .setStackInSlot(
                                                            i,
                                                            oldInventory.handler()
                                                                    .getStackInSlot(i)
                                                                    .copy()
                                                    );
                                        }
                                        // The pending carried stack is carried over as well, so a
                                        // stack waiting to return to the cursor survives the
                                        // clone.
                                        newInventory.pendingCarried()
                                                .setStackInSlot(
                                                        0,
                                                        oldInventory.pendingCarried()
                                                                .getStackInSlot(0)
                                                                .copy()
                                                );
                                    })
                    );
        } finally {
            event.getOriginal().invalidateCaps();
        }
    }

    /**
     * LOWEST priority runs after the other handlers, so the isCanceled check sees whether any
     * earlier handler cancelled the drops.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void dropExtraInventoryOnDeath(
            LivingDropsEvent event
    ) {
        // Nothing drops for a non-server player, a cancelled event, keepInventory on, or a
        // spectator; e.g. keepInventory false and not spectator makes dropsOnDeath true and the
        // handler goes on.
        if (!(event.getEntity()
                instanceof ServerPlayer player)
                || event.isCanceled()
                || !InventoryContract.dropsOnDeath(
                player.level()
                        .getGameRules()
                        .getBoolean(
                                GameRules.RULE_KEEPINVENTORY
                        ),
                player.isSpectator()
        )) {
            return;
        }

        List<ItemStack> deathDrops =
                new ArrayList<>();
        ExtraInventoryCapability.get(player)
                .ifPresent(inventory -> {
                    for (int i = 0;
                         i < InventoryContract.EXTRA_SLOTS;
                         i++) {
                        // Extraction with simulate false really removes the stack, so each slot is
                        // emptied as its contents are collected and they exist afterwards only as
                        // drops.
                        ItemStack removed =
                                inventory.handler()
                                        .extractItem(
                                                i,
                                                Integer.MAX_VALUE,
                                                false
                                        );
                        if (!removed.isEmpty()) {
                            deathDrops.add(removed);
                        }
                    }
                    // take empties the pending slot, so the stack is dropped here and not handed
                    // back to the cursor later.
                    ItemStack pending =
                            PendingCarriedStorage.take(
                                    inventory.pendingCarried()
                            );
                    if (!pending.isEmpty()) {
                        deathDrops.add(pending);
                    }
                    // Resends the whole menu so the client sees the emptied slots; the item
                    // entities themselves are built after the capability callback returns.
                    player.inventoryMenu
                            .broadcastFullState();
                });

        for (ItemStack stack : deathDrops) {
            ItemEntity drop = new ItemEntity(
                    player.level(),
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    stack
            );
            // Each drop spawns at the player's position with the normal pickup delay, then joins
            // the event's drop list like vanilla drops.
            drop.setDefaultPickUpDelay();
            event.getDrops().add(drop);
        }
    }

    @SubscribeEvent
    public static void restorePendingCarriedOnRespawn(
            PlayerEvent.PlayerRespawnEvent event
    ) {
        // A respawned or newly logged-in player has a new inventory menu, so the paged slots are
        // installed on it; install returns at once if they are already there.
        InventoryPageController.install(
                event.getEntity()
        );
        restorePendingCarried(event.getEntity());
    }

    @SubscribeEvent
    public static void restorePendingCarriedOnLogin(
            PlayerEvent.PlayerLoggedInEvent event
    ) {
        InventoryPageController.install(
                event.getEntity()
        );
        restorePendingCarried(event.getEntity());
    }

    @SubscribeEvent
    public static void restorePendingCarriedAfterClose(
            TickEvent.PlayerTickEvent.Post event
    ) {
        // Runs every tick, so a pending stack returns as soon as restore's conditions hold: own
        // inventory menu open and nothing on the cursor.
        restorePendingCarried(event.player);
    }

    public static void restorePendingCarried(
            Player player
    ) {
        // The tick event also fires for client players; only the server player's stack is restored
        // here.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        ExtraInventoryCapability.get(serverPlayer)
                .ifPresent(inventory ->
                        PendingCarriedStorage.restore(
                                serverPlayer,
                                inventory.pendingCarried()
                        )
                );
    }
}
