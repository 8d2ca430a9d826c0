/*
 * Reads the creative screen's static selectedTab field through a generated static accessor.
 */
package com.lanribex.mixin.client;

import net.minecraft.class_1761;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_481.class)
public interface CreativeInventoryScreenAccessor {
	@Accessor("selectedTab")
	static class_1761 lanribex$getSelectedTab() {
		// The generated accessor replaces this body, so the throw only runs if the mixin was not
		// applied.
		throw new AssertionError();
	}
}
