/*
 * Exposes the channel and data fields of class_2817 through Mixin accessor methods, so other code
 * can read a payload's channel and buffer.
 */
package com.lanribex.mixin;

import net.minecraft.class_2540;
import net.minecraft.class_2817;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2817.class)
public interface CustomPayloadC2SPacketAccessor {

    @Accessor("channel")
    class_2960 lanribex$getChannel();

    @Accessor("data")
    class_2540 lanribex$getData();
}
