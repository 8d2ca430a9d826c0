package com.lanribex.fabric.mixin;

import com.lanribex.fabric.inventory.ExtraInventoryAccess;
import com.lanribex.fabric.inventory.InventoryContract;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1657.class)
public abstract class PlayerExtraInventoryMixin implements ExtraInventoryAccess {
    @Unique
    private class_1277 lanribex$extraInventory;

    // Carried stack waiting to be given back to the player; saved with the player data.
    @Unique
    private class_1799 lanribex$pendingCarried = class_1799.field_8037;

    @Override
    public class_1277 lanribex$getExtraInventory() {
        // Created lazily on first access.
        if (lanribex$extraInventory == null) {
            // The size is fixed here; saved data loads into this one instance.
            lanribex$extraInventory = new class_1277(InventoryContract.EXTRA_SLOTS);
        }

        return lanribex$extraInventory;
    }

    @Override
    public class_1799 lanribex$getPendingCarried() {
        return lanribex$pendingCarried;
    }

    @Override
    public void lanribex$setPendingCarried(class_1799 stack) {
        // The given stack object is kept as is; no copy is made here.
        lanribex$pendingCarried = stack;
    }
}
