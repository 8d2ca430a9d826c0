// Stand-in host's Forge example: starts the game with the mod from mods.toml and plays one round through the jobs.
package standin.example;

import com.lanribex.forge.LanriBex;
import com.lanribex.forge.inventory.ExtraInventoryCapability;
import com.lanribex.forge.inventory.InventoryPageController;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class ForgeExample extends MojangRound {
    public static void main(String[] args) throws Exception {
        ModLoader.loadMods(Dist.CLIENT);
        new ForgeExample().play("a stack pending in the mod's capability");
    }

    @Override
    String modDataKey() {
        return "ForgeCaps";
    }

    @Override
    CompoundTag modData(HolderLookup.Provider registries) {
        CompoundTag capability = new CompoundTag();
        capability.put("PendingCarried", handler(item(registries, 0, Items.ENDER_PEARL, 16), 1));
        CompoundTag caps = new CompoundTag();
        caps.put("lanribex:extra_inventory", capability);
        return caps;
    }

    @Override
    boolean isExtra(InventoryMenu menu) {
        return InventoryPageController.isExtra(menu);
    }

    @Override
    List<ItemStack> extraInventory(ServerPlayer player) {
        var handler = ExtraInventoryCapability.require(player).handler();
        return IntStream.range(0, handler.getSlots()).mapToObj(handler::getStackInSlot).toList();
    }

    @Override
    ResourceLocation channel() {
        return LanriBex.id("main");
    }

    /** The channel's messages start with their id: 0 is the select-page request. */
    @Override
    FriendlyByteBuf requestBuffer() {
        // Unlike Minecraft's FriendlyByteBuf, whose constructor takes the Netty ByteBuf it wraps,
        // this one is made with no argument.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeByte(0);
        return buffer;
    }
}
