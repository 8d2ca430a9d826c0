/*
 * Attaches a serializable ExtraInventory capability to every player entity and manages it through
 * Forge events. On clone the inventory is copied when the rules allow, and on death its contents
 * are dropped unless keepInventory is set. A stack read into cursor can be staged inside the
 * ExtraInventory as a pending cursor at clone, logout or death. restorePendingCursor later hands
 * it back at respawn, at login or at the end of a player tick. The page kept by
 * PlayerInventoryPage is set back to the vanilla page at clone, logout and death, and whenever the
 * two container fields differ.
 */
package com.lanribex.inventory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.GameRules;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ExtraInventoryCapability {
    private static final ResourceLocation ID = new ResourceLocation("lanribex", "extra_inventory");
    /**
     * Stays null until Forge injects it after register() has registered ExtraInventory.
     */
    @CapabilityInject(ExtraInventory.class)
    public static Capability<ExtraInventory> CAPABILITY = null;

    private ExtraInventoryCapability() {
    }

    public static void register() {
        // A read of NBT that is not a CompoundNBT falls back to an empty compound, so
        // deserializeNBT always receives a CompoundNBT. ExtraInventory::new is the factory for
        // default instances.
        CapabilityManager.INSTANCE.register(ExtraInventory.class, new Capability.IStorage<ExtraInventory>() {
            @Override
            @Nullable
            public INBT writeNBT(Capability<ExtraInventory> capability, ExtraInventory instance, Direction side) {
                return instance.serializeNBT();
            }

            @Override
            public void readNBT(Capability<ExtraInventory> capability, ExtraInventory instance, Direction side, INBT nbt) {
                instance.deserializeNBT(nbt instanceof CompoundNBT ? (CompoundNBT) nbt : new CompoundNBT());
            }
        }, ExtraInventory::new);
    }

    public static LazyOptional<ExtraInventory> get(PlayerEntity player) {
        return player.getCapability(CAPABILITY);
    }

    /**
     * Each attached entity gets its own ExtraInventory, and every capability lookup returns that
     * same instance through one shared LazyOptional.
     */
    public static final class Provider implements ICapabilitySerializable<INBT> {
        private final ExtraInventory inventory = new ExtraInventory();
        private final LazyOptional<ExtraInventory> optional = LazyOptional.of(() -> this.inventory);

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability, @Nullable Direction side) {
            // The requested capability is compared by identity with the injected one, and any
            // other capability gets an empty optional.
            return capability == CAPABILITY ? this.optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundNBT serializeNBT() {
            return this.inventory.serializeNBT();
        }

        @Override
        public void deserializeNBT(INBT nbt) {
            this.inventory.deserializeNBT(nbt instanceof CompoundNBT ? (CompoundNBT) nbt : new CompoundNBT());
        }

        public void invalidate() {
            this.optional.invalidate();
        }
    }

    public static final class Events {
        @SubscribeEvent
        public static void attach(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof PlayerEntity) {
                Provider provider = new Provider();
                event.addCapability(ID, provider);
                // The listener invalidates the shared optional when the entity's capabilities are
                // invalidated, so holders of the optional can see that it is no longer valid.
                event.addListener(provider::invalidate);
            }
        }

        @SubscribeEvent
        public static void clone(PlayerEvent.Clone event) {
            PlayerEntity target = event.getPlayer();
            PlayerEntity original = event.getOriginal();
            boolean keepInventory = target.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c);
            // ExtraInventoryRules decides whether to copy, given whether the clone follows a death
            // and the keepInventory value.
            if (ExtraInventoryRules.shouldCopyOnClone(event.isWasDeath(), keepInventory)) {
                // Staging the original's cursor stack into its ExtraInventory before the copy lets
                // the stack travel to the new entity and come back through restorePendingCursor on
                // respawn.
                if (PlayerInventoryPage.getPage(original) == PlayerInventoryPage.EXTRA_PAGE) {
                    stagePendingCursor(original);
                }
                get(original).ifPresent(source -> get(target).ifPresent(destination -> destination.copyFrom(source)));
            }
            // The original is reset whether or not the copy happened.
            PlayerInventoryPage.setPage(original, PlayerInventoryPage.VANILLA_PAGE);
        }

        @SubscribeEvent
        public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
            PlayerEntity player = event.getPlayer();
            PlayerInventoryPage.setPage(player, PlayerInventoryPage.VANILLA_PAGE);

            // Returns early unless field_71070_bA and field_71069_bz hold the same object. tick
            // and restorePendingCursor use the same comparison.
            if (player.field_71070_bA != player.field_71069_bz) {
                return;
            }

            boolean keepInventory = player.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c);
            ItemStack cursor = player.field_71071_by.func_70445_o();
            if (cursor.func_190926_b()) {
                return;
            }

            // The stack stays with the player's data only when the rules allow merging and
            // stagePendingCursor returns true. In every other case it falls through to the two
            // calls below.
            if (ExtraInventoryRules.shouldMergeCursorBeforeDisconnect(player.func_70089_S(), keepInventory) && stagePendingCursor(player)) {
                return;
            }

            // cursor still refers to the stack after this call, so it can be passed on next.
            player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
            player.func_71019_a(cursor, false);
        }

        @SubscribeEvent
        public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
            restorePendingCursor(event.getPlayer());
        }

        @SubscribeEvent
        public static void login(PlayerEvent.PlayerLoggedInEvent event) {
            restorePendingCursor(event.getPlayer());
        }

        @SubscribeEvent
        public static void tick(TickEvent.PlayerTickEvent event) {
            // Checking for the END phase makes the body run once per tick rather than in both
            // phases.
            if (event.phase == TickEvent.Phase.END) {
                // Any other open container than the player's own resets to the first page.
                if (event.player instanceof ServerPlayerEntity && !event.player.field_70170_p.field_72995_K && event.player.field_71070_bA != event.player.field_71069_bz) {
                    PlayerInventoryPage.setPage(event.player, PlayerInventoryPage.VANILLA_PAGE);
                }
                // This runs after the reset above. restorePendingCursor returns early on its own
                // when the container fields differ.
                restorePendingCursor(event.player);
            }
        }

        /**
         * With LOWEST priority this runs after the other LivingDropsEvent handlers, so its drops
         * are added last.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void drops(LivingDropsEvent event) {
            if (!(event.getEntityLiving() instanceof PlayerEntity)) {
                return;
            }
            PlayerEntity player = (PlayerEntity) event.getEntityLiving();
            boolean keepInventory = player.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c);
            // The cursor stack is handled here only on the extra page. On the vanilla page this
            // method leaves it alone.
            if (PlayerInventoryPage.getPage(player) == PlayerInventoryPage.EXTRA_PAGE) {
                ItemStack cursor = player.field_71071_by.func_70445_o();
                if (!cursor.func_190926_b()) {
                    // With keepInventory on, the stack is staged so it can come back after
                    // respawn. The boolean from stagePendingCursor is not checked.
                    if (keepInventory) {
                        stagePendingCursor(player);
                    } else {
                        player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
                        addDrop(event, player, cursor);
                    }
                }
            }

            // With keepInventory on, the extra slots are not dropped and only the page is reset.
            if (keepInventory) {
                PlayerInventoryPage.setPage(player, PlayerInventoryPage.VANILLA_PAGE);
                return;
            }

            get(player).ifPresent(inventory -> {
                for (int slot = 0; slot < inventory.getSlots(); slot++) {
                    // This asks for Integer.MAX_VALUE with simulate set to false, so whatever the
                    // slot gives up is taken out of the inventory and becomes a drop.
                    ItemStack stack = inventory.extractItem(slot, Integer.MAX_VALUE, false);
                    if (!stack.func_190926_b()) {
                        addDrop(event, player, stack);
                    }
                }

                // A stack staged earlier, for example at a previous logout, is dropped along with
                // the slots.
                ItemStack pendingCursor = inventory.takePendingCursor();
                if (!pendingCursor.func_190926_b()) {
                    addDrop(event, player, pendingCursor);
                }
            });
            PlayerInventoryPage.setPage(player, PlayerInventoryPage.VANILLA_PAGE);
        }

        /**
         * Returns true when there is nothing to stage, so callers treat an empty stack as handled.
         * Returns false when the capability is absent or ExtraInventory refuses the stack. The
         * stack is cleared from the player only on success.
         */
        private static boolean stagePendingCursor(PlayerEntity player) {
            ItemStack cursor = player.field_71071_by.func_70445_o();
            if (cursor.func_190926_b()) {
                return true;
            }

            return get(player).map(inventory -> {
                if (inventory.stagePendingCursor(cursor)) {
                    player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
                    return true;
                }
                return false;
            }).orElse(false);
        }

        private static void restorePendingCursor(PlayerEntity player) {
            // Only proceeds for a ServerPlayerEntity whose world has field_72995_K false, with
            // func_70089_S true, field_70128_L false, matching container fields, and an empty
            // stack from func_70445_o. That last check keeps a staged stack from replacing one
            // that is already there.
            if (!(player instanceof ServerPlayerEntity) || player.field_70170_p.field_72995_K || !player.func_70089_S() || player.field_70128_L || player.field_71070_bA != player.field_71069_bz || !player.field_71071_by.func_70445_o().func_190926_b()) {
                return;
            }

            ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
            // Returning here leaves the pending stack in place, so a later login or tick call can
            // still restore it.
            if (serverPlayer.field_71135_a == null) {
                return;
            }

            get(player).ifPresent(inventory -> {
                // takePendingCursor removes the staged stack from the inventory, so it is handed
                // back only once.
                ItemStack pendingCursor = inventory.takePendingCursor();
                if (pendingCursor.func_190926_b()) {
                    return;
                }

                player.field_71071_by.func_70437_b(pendingCursor);
                serverPlayer.func_71120_a(serverPlayer.field_71070_bA);
            });
        }

        /**
         * The ItemEntity is placed at the player's position and added to the event's drop list
         * rather than being spawned directly.
         */
        private static void addDrop(LivingDropsEvent event, PlayerEntity player, ItemStack stack) {
            ItemEntity entity = new ItemEntity(player.field_70170_p, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), stack);
            entity.func_174869_p();
            event.getDrops().add(entity);
        }
    }
}
