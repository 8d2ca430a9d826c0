// Stand-in for Minecraft's LivingEntity: death and its drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class LivingEntity extends Entity {
    private boolean dead;
    /** While not null, drops are collected here instead of landing in the level (Forge). */
    protected Collection<ItemEntity> captureDrops;

    protected LivingEntity(Level level) {
        super(level);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !dead;
    }

    public void die() {
        dead = true;
        if (!level().isClientSide) {
            dropAllDeathLoot();
        }
    }

    /** Hook site, death drops: Forge and NeoForge post LivingDropsEvent; the drops land unless it is cancelled. */
    protected void dropAllDeathLoot() {
        captureDrops = new ArrayList<>();
        dropEquipment();
        Collection<ItemEntity> drops = captureDrops;
        captureDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))
                && !NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDropsEvent(this, drops)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
    }

    protected void dropEquipment() {
    }
}
