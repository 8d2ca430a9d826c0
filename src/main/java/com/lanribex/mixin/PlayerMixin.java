/*
 * Attaches an ExtraInventoryStorage to every player and persists it with the player's save data.
 * Saving writes the storage's compound under the "LanriBex" key after the vanilla data is written,
 * and loading reads it back only when that key is present with the expected tag type.
 */
package com.lanribex.mixin;

import com.lanribex.storage.ExtraInventoryHolder;
import com.lanribex.storage.ExtraInventoryStorage;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerMixin implements ExtraInventoryHolder {
    /**
     * Created together with the player object, so the getter never returns null.
     */
    @Unique
    private final ExtraInventoryStorage lanribex$extraInventory =
            new ExtraInventoryStorage();

    @Override
    public ExtraInventoryStorage lanribex$getExtraInventory() {
        return this.lanribex$extraInventory;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void lanribex$saveExtraInventory(
            class_2487 tag,
            CallbackInfo callbackInfo
    ) {
        // Written under "LanriBex" after the rest of the save data.
        tag.method_10566("LanriBex", this.lanribex$extraInventory.save());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void lanribex$loadExtraInventory(
            class_2487 tag,
            CallbackInfo callbackInfo
    ) {
        // Without a matching entry, load is skipped and the storage keeps its constructed state.
        if (tag.method_10573("LanriBex", 10)) {
            this.lanribex$extraInventory.load(
                    tag.method_10562("LanriBex")
            );
        }
    }
}
