/*
 * Lets code outside the screen class register widgets through the screen's addRenderableWidget
 * method, with the same three-way type bound as that method.
 */
package com.lanribex.mixin.client;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenAccessor {
	@Invoker("addRenderableWidget")
	<T extends class_364 & class_4068 & class_6379> T lanribex$addRenderableWidget(T widget);
}
