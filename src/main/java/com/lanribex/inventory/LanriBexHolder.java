/*
 * Gives access to the extra container attached to a player.
 */
package com.lanribex.inventory;

public interface LanriBexHolder {

    ExtraInventory lanribex$getExtraInventory();
}
