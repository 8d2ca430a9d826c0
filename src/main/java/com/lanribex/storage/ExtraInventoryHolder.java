package com.lanribex.storage;

/** Adds access to extra inventory storage on player-like entities. */
public interface ExtraInventoryHolder {
    /**
     * The returned storage is mutable, so callers change its contents in place.
     */
    ExtraInventoryStorage lanribex$getExtraInventory();
}
