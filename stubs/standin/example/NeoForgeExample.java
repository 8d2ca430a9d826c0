// Stand-in host's NeoForge example: starts the game with the mod from neoforge.mods.toml and plays one round through the jobs.
package standin.example;

import com.lanribex.neoforge.LanriBex;
import com.lanribex.neoforge.inventory.InventoryPageController;
import com.lanribex.neoforge.network.SelectPagePayload;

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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Plays one round of the MojangRound harness after loading mods for the client dist; the saved
 * player's NeoForge attachments hold a pending stack and a size-27 extra inventory, which is read
 * back through the mod's EXTRA_INVENTORY attachment.
 */
public final class NeoForgeExample extends MojangRound {
    public static void main(String[] args) throws Exception {
        ModLoader.loadMods(Dist.CLIENT);
        new NeoForgeExample().play("a pending stack, 5 diamonds in extra slot 30 of a Size 27 save");
    }

    @Override
    String modDataKey() {
        return "neoforge:attachments";
    }

    @Override
    CompoundTag modData(HolderLookup.Provider registries) {
        CompoundTag attachments = new CompoundTag();
        attachments.put("lanribex:pending_carried", handler(item(registries, 0, Items.ENDER_PEARL, 16), 1));
        attachments.put("lanribex:extra_inventory", handler(item(registries, 30, Items.DIAMOND, 5), 27));
        return attachments;
    }

    @Override
    boolean isExtra(InventoryMenu menu) {
        return InventoryPageController.isExtra(menu);
    }

    @Override
    List<ItemStack> extraInventory(ServerPlayer player) {
        ItemStackHandler handler = player.getData(LanriBex.EXTRA_INVENTORY);
        return IntStream.range(0, handler.getSlots()).mapToObj(handler::getStackInSlot).toList();
    }

    @Override
    ResourceLocation channel() {
        return SelectPagePayload.TYPE.id();
    }

    @Override
    FriendlyByteBuf requestBuffer() {
        return new FriendlyByteBuf();
    }
}
