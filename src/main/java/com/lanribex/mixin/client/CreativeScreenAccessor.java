/*
 * Exposes the creative screen's tab-setting method through a Mixin invoker so other code can
 * switch creative tabs directly.
 */
package com.lanribex.mixin.client;

import net.minecraft.client.gui.screen.inventory.CreativeScreen;
import net.minecraft.item.ItemGroup;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(CreativeScreen.class)
public interface CreativeScreenAccessor {
    @Invoker("setCurrentCreativeTab")
    void lanribex$setCurrentCreativeTab(ItemGroup tab);
}
