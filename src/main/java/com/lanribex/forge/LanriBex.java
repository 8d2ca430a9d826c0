/*
 * Mod entry point: its constructor registers the static event handler class on the Forge event bus
 * and calls the network class's registration. It also exposes the mod id and a helper that builds
 * ids in the mod's namespace.
 */
package com.lanribex.forge;

import com.lanribex.forge.inventory.InventoryContract;
import com.lanribex.forge.network.LanriBexNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(LanriBex.MOD_ID)
public final class LanriBex {
    public static final String MOD_ID = "lanribex";
    /**
     * Mirrors the contract's slot count, 4 rows of 9 giving 36, so it can be read from the main
     * class.
     */
    public static final int EXTRA_SLOT_COUNT =
            InventoryContract.EXTRA_SLOTS;

    public LanriBex(FMLJavaModLoadingContext context) {
        MinecraftForge.EVENT_BUS.register(
                LanriBexEvents.class);
        LanriBexNetwork.register();
    }

    /**
     * Builds an id in this mod's namespace, e.g. id("extra_inventory") gives
     * lanribex:extra_inventory.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(
                MOD_ID, path);
    }
}
