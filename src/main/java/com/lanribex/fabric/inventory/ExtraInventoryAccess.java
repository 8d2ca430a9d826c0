/*
 * Players are cast to this interface to reach the extra class_1277 and a pending carried stack.
 */
package com.lanribex.fabric.inventory;

import net.minecraft.class_1277;
import net.minecraft.class_1799;

public interface ExtraInventoryAccess {
    class_1277 lanribex$getExtraInventory();

    class_1799 lanribex$getPendingCarried();

    void lanribex$setPendingCarried(class_1799 stack);
}
