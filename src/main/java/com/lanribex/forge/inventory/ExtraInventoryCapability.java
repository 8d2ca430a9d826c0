/*
 * Holds the capability token for the extra inventory and two lookups on a player. get returns an
 * Optional that is empty when the capability is absent. require throws IllegalStateException
 * naming the player's UUID in that case.
 */
package com.lanribex.forge.inventory;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public final class ExtraInventoryCapability {
    public static final Capability<ExtraInventory>
            CAPABILITY = CapabilityManager.get(
            new CapabilityToken<>() {
            }
    );

    private ExtraInventoryCapability() {
    }

    public static Optional<ExtraInventory> get(
            Player player
    ) {
        // resolve turns the LazyOptional into a plain Optional, which is empty once the provider
        // has been invalidated.
        return player.getCapability(CAPABILITY)
                .resolve();
    }

    public static ExtraInventory require(
            Player player
    ) {
        return get(player).orElseThrow(() ->
                new IllegalStateException(
                        "More Inventory capability is "
                        + "missing from player "
                        + player.getUUID()
                )
        );
    }
}
