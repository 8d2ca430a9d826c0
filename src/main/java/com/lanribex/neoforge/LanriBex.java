/*
 * Registers the mod's two player data attachments, a 36-slot extra inventory and a one-slot store
 * for a deferred carried stack. It also hooks network payload registration onto the mod event bus.
 * Other classes read both attachments through the suppliers declared here.
 */
package com.lanribex.neoforge;

import com.lanribex.neoforge.inventory.FixedSizeItemStackHandler;
import com.lanribex.neoforge.inventory.InventoryContract;
import com.lanribex.neoforge.network.LanriBexNetwork;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod(LanriBex.MOD_ID)
public final class LanriBex {
    public static final String MOD_ID = "lanribex";
    public static final int EXTRA_SLOT_COUNT = InventoryContract.EXTRA_SLOTS;
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MOD_ID);

    /**
     * Each player gets a fixed-size handler the first time the attachment is read. copyOnDeath
     * carries the contents over to the respawned player, so anything not dropped at death
     * survives.
     */
    public static final Supplier<AttachmentType<ItemStackHandler>> EXTRA_INVENTORY = ATTACHMENTS.register(
        "extra_inventory",
        () -> AttachmentType.serializable(() -> (ItemStackHandler) new FixedSizeItemStackHandler(EXTRA_SLOT_COUNT)).copyOnDeath().build()
    );

    public static final Supplier<AttachmentType<ItemStackHandler>> PENDING_CARRIED = ATTACHMENTS.register(
        "pending_carried",
        () -> AttachmentType.serializable(() -> (ItemStackHandler) new FixedSizeItemStackHandler(1)).copyOnDeath().build()
    );

    public LanriBex(IEventBus modBus) {
        // Deferred entries only take effect once the register is attached to the mod bus.
        ATTACHMENTS.register(modBus);
        modBus.addListener(LanriBexNetwork::registerPayloads);
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
