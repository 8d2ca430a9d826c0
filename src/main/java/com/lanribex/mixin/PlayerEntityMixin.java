/*
 * Attaches one ExtraInventory to each class_1657 and saves it with the entity's own data. The
 * inventory is created with the entity and handed out through LanriBexHolder. It is written under
 * one fixed key at the end of writeCustomDataToNbt and read back at the end of
 * readCustomDataFromNbt.
 */
package com.lanribex.mixin;

import com.lanribex.inventory.ExtraInventory;
import com.lanribex.inventory.LanriBexHolder;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements LanriBexHolder {
    @Unique
    private static final String LANRIBEX_NBT_KEY = "lanribex:extra_inventory";

    @Unique
    private final ExtraInventory lanribex$extraInventory = new ExtraInventory();

    @Override
    public ExtraInventory lanribex$getExtraInventory() {
        return lanribex$extraInventory;
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void lanribex$writeExtraInventory(class_2487 nbt, CallbackInfo callbackInfo) {
        nbt.method_10566(LANRIBEX_NBT_KEY, lanribex$extraInventory.writeNbt());
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void lanribex$readExtraInventory(class_2487 nbt, CallbackInfo callbackInfo) {
        // If the key is missing, or holds a type other than 10, readNbt is skipped and method_5448
        // is called on the inventory instead.
        if (nbt.method_10573(LANRIBEX_NBT_KEY, 10)) {
            lanribex$extraInventory.readNbt(nbt.method_10562(LANRIBEX_NBT_KEY));
        } else {
            lanribex$extraInventory.method_5448();
        }
    }
}
