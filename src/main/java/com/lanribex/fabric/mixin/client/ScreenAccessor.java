/*
 * Invoker for the screen method method_37063. The widget must satisfy all three type bounds at
 * once, and the return keeps its concrete type for the caller.
 */
package com.lanribex.fabric.mixin.client;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenAccessor {
    @Invoker("method_37063")
    <T extends class_364 & class_4068 & class_6379> T lanribex$addRenderableWidget(T widget);
}
