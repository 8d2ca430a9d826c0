/*
 * Capability provider attached to each player. It owns one ExtraInventoryImpl and exposes it only
 * for the extra inventory capability. It saves both handlers as nested compounds under Inventory
 * and PendingCarried and reads them back the same way. On load, each handler's Size entry is
 * overridden with its fixed size, so a tag saved with another size still restores a 36-slot and a
 * one-slot handler.
 */
package com.lanribex.forge.inventory;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtraInventoryProvider
        implements ICapabilitySerializable<
        CompoundTag> {
    private static final String INVENTORY_KEY =
            "Inventory";
    private static final String
            PENDING_CARRIED_KEY =
            "PendingCarried";

    private final ExtraInventoryImpl inventory =
            new ExtraInventoryImpl();
    private final LazyOptional<ExtraInventory>
            optional = LazyOptional.of(
            () -> inventory
    );

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(
            @NotNull Capability<T> capability,
            @Nullable Direction side
    ) {
        // orEmpty returns the inventory for this capability and an empty optional for any other;
        // the side is ignored.
        return ExtraInventoryCapability.CAPABILITY
                .orEmpty(capability, optional);
    }

    @Override
    public CompoundTag serializeNBT(
            HolderLookup.Provider registries
    ) {
        CompoundTag tag = new CompoundTag();
        tag.put(
                INVENTORY_KEY,
                inventory.handler()
                        .serializeNBT(registries)
        );
        tag.put(
                PENDING_CARRIED_KEY,
                inventory.pendingCarried()
                        .serializeNBT(registries)
        );
        return tag;
    }

    @Override
    public void deserializeNBT(
            HolderLookup.Provider registries,
            CompoundTag tag
    ) {
        // Without a nested inventory compound the whole tag is read as the handler data
        CompoundTag inventoryTag =
                tag.contains(INVENTORY_KEY, Tag.TAG_COMPOUND)
                ? tag.getCompound(INVENTORY_KEY)
                : tag;
        // Size is forced to 36 before loading, so the handler keeps its fixed slot count whatever
        // the stored tag says.
        inventory.handler().deserializeNBT(
                registries,
                normalizeHandlerTag(
                        inventoryTag,
                        InventoryContract.EXTRA_SLOTS
                )
        );
        // A missing or non-compound PendingCarried entry reads as an empty slot.
        CompoundTag pendingTag =
                tag.contains(PENDING_CARRIED_KEY, Tag.TAG_COMPOUND)
                ? tag.getCompound(PENDING_CARRIED_KEY)
                : new CompoundTag();
        // The one-slot handler is normalised the same way, so even an empty compound loads as a
        // single empty slot.
        inventory.pendingCarried().deserializeNBT(
                registries,
                normalizeHandlerTag(pendingTag, 1)
        );
    }

    /**
     * Works on a copy so the caller's tag stays unchanged; only Size is overwritten, e.g. a stored
     * 27 becomes 36, and all other keys are kept. A size of zero or less is rejected.
     */
    static CompoundTag normalizeHandlerTag(
            CompoundTag source,
            int expectedSize
    ) {
        if (expectedSize <= 0) {
            throw new IllegalArgumentException(
                    "Handler size must be positive"
            );
        }
        CompoundTag normalized = source.copy();
        normalized.putInt("Size", expectedSize);
        return normalized;
    }

    /**
     * After this, lookups through this provider return empty, so ExtraInventoryCapability.get
     * yields an empty Optional.
     */
    public void invalidate() {
        optional.invalidate();
    }
}
