/*
 * Exposes the container screen's leftPos and topPos fields so other code can place widgets
 * relative to the screen's origin.
 */
package com.lanribex.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface ContainerScreenAccessor {
	@Accessor("leftPos")
	int lanribex$getLeftPos();

	@Accessor("topPos")
	int lanribex$getTopPos();
}
