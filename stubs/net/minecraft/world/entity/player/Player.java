// Stand-in for Minecraft's Player: inventory, its menu, the open menu, tick, drops and saved data.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, UUID uuid) {
        super(level);
        setUUID(uuid);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    /** Hook site, player tick: Forge and NeoForge post PlayerTickEvent.Post at its end. */
    public void tick() {
        // Only the Post events are posted here, while Forge and NeoForge also post a Pre event at
        // the start of the tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent.Post(this));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    @Override
    protected void dropEquipment() {
        // Curse of Vanishing items are dropped too here, while Minecraft destroys them first.
        if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            inventory.dropAll();
        }
    }

    /** Throws the stack at the player's feet (or into the captured death drops). */
    public ItemEntity drop(ItemStack stack, boolean dropAround) {
        // An empty stack still gives an item entity here, while Minecraft's drop returns null for
        // it.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        entity.setPickUpDelay(40);
        if (captureDrops != null) {
            captureDrops.add(entity);
        } else {
            level().addFreshEntity(entity);
        }
        return entity;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.put("Inventory", inventory.save());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
    }
}
