/*
 * Exposes the container screen's hidden x, y, background width and background height fields so
 * other mixins can place widgets relative to the drawn container.
 */
package com.lanribex.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface HandledScreenAccessor {
	@Accessor("x")
	int lanribex$getX();

	@Accessor("y")
	int lanribex$getY();

	@Accessor("backgroundWidth")
	int lanribex$getBackgroundWidth();

	@Accessor("backgroundHeight")
	int lanribex$getBackgroundHeight();
}
