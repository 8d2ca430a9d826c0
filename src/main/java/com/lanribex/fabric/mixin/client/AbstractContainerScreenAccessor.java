/*
 * Read-only accessors for four int fields of the container screen class. There are no setters, so
 * callers can read the screen's area but never move it.
 */
package com.lanribex.fabric.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("field_2776")
    int lanribex$getLeftPos();

    @Accessor("field_2800")
    int lanribex$getTopPos();

    @Accessor("field_2792")
    int lanribex$getImageWidth();

    @Accessor("field_2779")
    int lanribex$getImageHeight();
}
