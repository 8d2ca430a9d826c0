/*
 * Hooks the end of several server-player methods. Death is handed to LanriBex. The save and load
 * hooks write and read two keys in the player's compound tag. The respawn hook carries both values
 * from the old player object to the new one. Two further hooks install the page controller and
 * return any pending carried stack. The extra inventory is always the one instance from
 * ExtraInventoryAccess, so loading fills it in place.
 */
package com.lanribex.fabric.mixin;

import com.lanribex.fabric.LanriBex;
import com.lanribex.fabric.inventory.ExtraInventoryAccess;
import com.lanribex.fabric.inventory.ExtraInventoryStorage;
import com.lanribex.fabric.inventory.InventoryPageController;

import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Saves and loads the extra inventory and pending carried stack with the
// player's NBT, and carries them over on respawn.
@Mixin(class_3222.class)
public abstract class ServerPlayerPersistenceMixin {
    /**
     * What happens to the extra items on death is left to LanriBex.handlePlayerDeath, after
     * the vanilla method_6078 completes.
     */
    @Inject(method = "method_6078", at = @At("TAIL"))
    private void lanribex$handleDeath(class_1282 damageSource, CallbackInfo callback) {
        LanriBex.handlePlayerDeath((class_3222) (Object) this);
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void lanribex$saveExtraInventory(class_2487 output, CallbackInfo callback) {
        class_3222 player = (class_3222) (Object) this;
        class_1277 inventory = ((ExtraInventoryAccess) player).lanribex$getExtraInventory();
        // The list is written on every save, even when all slots are empty, so load can tell
        // saved-but-empty data apart from no data at all.
        output.method_10566(
            ExtraInventoryStorage.PLAYER_DATA_KEY,
            ExtraInventoryStorage.save(inventory, player.method_56673())
        );
        class_1799 pendingCarried = ((ExtraInventoryAccess) player).lanribex$getPendingCarried();
        if (pendingCarried.method_7960()) {
            // An empty stack is stored as an absent key.
            output.method_10551(ExtraInventoryStorage.PENDING_CARRIED_KEY);
        } else {
            output.method_10566(
                ExtraInventoryStorage.PENDING_CARRIED_KEY,
                pendingCarried.method_57358(player.method_56673())
            );
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void lanribex$loadExtraInventory(class_2487 input, CallbackInfo callback) {
        class_3222 player = (class_3222) (Object) this;
        class_1277 inventory = ((ExtraInventoryAccess) player).lanribex$getExtraInventory();
        // 9 is the list tag type, 10 the compound tag type.
        if (input.method_10573(ExtraInventoryStorage.PLAYER_DATA_KEY, 9)) {
            ExtraInventoryStorage.load(
                inventory,
                input.method_10554(ExtraInventoryStorage.PLAYER_DATA_KEY, 10),
                player.method_56673()
            );
        } else {
            // Without saved data, stale contents must not remain.
            inventory.method_5448();
        }
        ((ExtraInventoryAccess) player).lanribex$setPendingCarried(
            input.method_10573(ExtraInventoryStorage.PENDING_CARRIED_KEY, 10)
                ? class_1799.method_57359(
                    player.method_56673(),
                    input.method_10562(ExtraInventoryStorage.PENDING_CARRIED_KEY)
                )
                : class_1799.field_8037
        );
    }

    @Inject(method = "method_14203", at = @At("TAIL"))
    private void lanribex$copyOnRespawn(
        class_3222 oldPlayer,
        boolean alive,
        CallbackInfo callback
    ) {
        class_3222 newPlayer = (class_3222) (Object) this;
        // Runs on every respawn whatever the alive flag says. The pending stack is copied rather
        // than shared, so the old player object cannot change the new one's stack.
        ExtraInventoryStorage.copy(
            ((ExtraInventoryAccess) oldPlayer).lanribex$getExtraInventory(),
            ((ExtraInventoryAccess) newPlayer).lanribex$getExtraInventory()
        );
        ((ExtraInventoryAccess) newPlayer).lanribex$setPendingCarried(
            ((ExtraInventoryAccess) oldPlayer).lanribex$getPendingCarried().method_7972()
        );
    }

    @Inject(method = "method_34225", at = @At("TAIL"))
    private void lanribex$restorePendingCarried(CallbackInfo callback) {
        class_3222 player = (class_3222) (Object) this;
        // The page controller is installed on this player first, and only then is the pending
        // stack offered back.
        InventoryPageController.install(player);
        ExtraInventoryStorage.restorePendingCarried(player);
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void lanribex$restorePendingAfterContainerClose(CallbackInfo callback) {
        // Checked every tick so a pending stack is returned as soon as possible.
        ExtraInventoryStorage.restorePendingCarried((class_3222) (Object) this);
    }
}
