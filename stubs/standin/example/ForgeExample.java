// Stand-in host's Forge example: starts the game with the mod from mods.toml and plays one round through the jobs.
package standin.example;

import com.lanribex.forge.LanriBex;
import com.lanribex.forge.inventory.ExtraInventoryCapability;
import com.lanribex.forge.inventory.InventoryPageController;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class ForgeExample {
    private static Minecraft minecraft;

    private ForgeExample() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.loadMods(Dist.CLIENT);
        minecraft = new Minecraft();
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes());
        minecraft.getSingleplayerServer().getPlayerList().playerData.put(id, savedData(minecraft.level.registryAccess()));
        minecraft.joinWorld(id);
        System.out.println("Login (saved data had 10 diamonds, 64 stone and a pending stack): cursor holds " + minecraft.player.inventoryMenu.getCarried());

        minecraft.setScreen(new InventoryScreen(minecraft.player));
        System.out.println("Inventory opened: " + tabs());
        press("[2]");
        System.out.println("Pressed [2]: page " + page() + " shows" + items() + "; " + tabs());
        pressSlot(9);
        System.out.println("Put the cursor stack in the first slot: page " + page() + " shows" + items() + "; extra inventory on the server:" + extra());
        minecraft.gameMode.handleInventoryMouseClick(0, 9, 0, ClickType.SWAP, minecraft.player);
        System.out.println("Key 1 over that slot: page " + page() + " shows" + items());
        for (int[] payload : new int[][] {{1, 1}, {7}}) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            buffer.writeByte(0);
            for (int value : payload) {
                buffer.writeByte(value);
            }
            try {
                minecraft.getConnection().send(LanriBex.id("main"), buffer);
            } catch (DecoderException failure) {
                System.out.println("Bad select-page payload " + java.util.Arrays.toString(payload) + ": " + failure.getMessage() + "; page still " + page());
            }
        }
        press("[1]");
        System.out.println("Pressed [1]: page " + page() + " shows" + items());
        press("[2]");
        minecraft.screen.onClose();
        System.out.println("Pressed [2], then closed: client page " + page() + ", server page " + serverPage());

        minecraft.setScreen(new CreativeModeInventoryScreen(minecraft.player));
        System.out.println("Creative screen on another tab: " + tabs());
        AbstractContainerScreen<?> creative = (AbstractContainerScreen<?>) minecraft.screen;
        minecraft.mouseHandler.onPress(creative.getGuiLeft() + 27 * 6 + 1, creative.getGuiTop() + 133, 0);
        minecraft.runTick();
        System.out.println("Selected the creative Inventory tab: " + tabs());
        press("[2]");
        System.out.println("Pressed [2]: page " + page() + " shows" + items());
        minecraft.mouseHandler.onPress(creative.getGuiLeft() + 1, creative.getGuiTop() - 27, 0);
        minecraft.runTick();
        System.out.println("Selected another creative tab: " + tabs() + "; client page " + page() + ", server page " + serverPage());
        minecraft.setScreen(null);

        minecraft.setScreen(new InventoryScreen(minecraft.player));
        press("[2]");
        minecraft.disconnect();
        CompoundTag saved = minecraft.getSingleplayerServer().getPlayerList().playerData.get(id);
        System.out.println("Saved on logout: " + saved.getCompound("ForgeCaps"));
        minecraft.joinWorld(id);
        System.out.println("Logged in again: extra inventory" + extra() + ", cursor holds " + minecraft.player.inventoryMenu.getCarried());

        minecraft.setScreen(new InventoryScreen(minecraft.player));
        server().die();
        press("[2]");
        System.out.println("Died (keepInventory off): pressed [2] while dead, page " + page() + "; dropped " + server().level().getAllEntities() + "; extra inventory" + extra());
        minecraft.player.respawn();
        System.out.println("Respawned: extra inventory" + extra() + ", inventory" + items());

        server().getInventory().add(new ItemStack(Items.DIAMOND_SWORD, 1));
        server().inventoryMenu.broadcastChanges();
        minecraft.setScreen(new InventoryScreen(minecraft.player));
        pressSlot(36);
        press("[2]");
        pressSlot(20);
        System.out.println("Moved a sword to page 2: page shows" + items() + "; extra inventory" + extra());
        server().level().getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, server().server);
        server().die();
        minecraft.player.respawn();
        System.out.println("Died with keepInventory on and respawned: extra inventory" + extra());
    }

    /** What an earlier session saved: vanilla items, and a stack pending in the mod's capability. */
    private static CompoundTag savedData(HolderLookup.Provider registries) {
        ListTag inventory = new ListTag();
        inventory.add(item(registries, 0, Items.DIAMOND, 10));
        inventory.add(item(registries, 9, Items.STONE, 64));
        ListTag pendingItems = new ListTag();
        pendingItems.add(item(registries, 0, Items.ENDER_PEARL, 16));
        CompoundTag pending = new CompoundTag();
        pending.put("Items", pendingItems);
        pending.putInt("Size", 1);
        CompoundTag capability = new CompoundTag();
        capability.put("PendingCarried", pending);
        CompoundTag caps = new CompoundTag();
        caps.put("lanribex:extra_inventory", capability);
        CompoundTag data = new CompoundTag();
        data.put("Inventory", inventory);
        data.put("ForgeCaps", caps);
        return data;
    }

    private static CompoundTag item(HolderLookup.Provider registries, int slot, Item item, int count) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Slot", slot);
        return (CompoundTag) new ItemStack(item, count).save(registries, tag);
    }

    private static ServerPlayer server() {
        return minecraft.getConnection().serverPlayer;
    }

    private static List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        minecraft.screen.children().forEach(child -> buttons.add((Button) child));
        return buttons;
    }

    private static String tabs() {
        StringBuilder text = new StringBuilder();
        for (Button button : buttons()) {
            text.append(button.getMessage()).append(" at (").append(button.getX()).append(", ").append(button.getY()).append(") ")
                    .append(button.getWidth()).append('x').append(button.getHeight())
                    .append(button.visible ? button.active ? " active" : " inactive" : " hidden")
                    .append(" \"").append(button.getTooltip().message()).append("\"  ");
        }
        return text.toString().trim();
    }

    private static void press(String label) {
        for (Button button : buttons()) {
            if (button.getMessage().getString().equals(label)) {
                minecraft.mouseHandler.onPress(button.getX() + 1, button.getY() + 1, 0);
            }
        }
        minecraft.runTick();
    }

    private static void pressSlot(int slotId) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        Slot slot = screen.getMenu().getSlot(slotId);
        minecraft.mouseHandler.onPress(screen.getGuiLeft() + slot.x + 1, screen.getGuiTop() + slot.y + 1, 0);
    }

    private static int page() {
        return InventoryPageController.isExtra(minecraft.player.inventoryMenu) ? 2 : 1;
    }

    private static int serverPage() {
        return InventoryPageController.isExtra(server().inventoryMenu) ? 2 : 1;
    }

    /** The client's menu slots 9..44 that hold something. */
    private static String items() {
        return list(minecraft.player, 9, 45);
    }

    private static String list(Player player, int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < to; i++) {
            ItemStack stack = player.inventoryMenu.getSlot(i).getItem();
            if (!stack.isEmpty()) {
                text.append(" [").append(i).append("] ").append(stack);
            }
        }
        return text.isEmpty() ? " (empty)" : text.toString();
    }

    private static String extra() {
        StringBuilder text = new StringBuilder();
        var handler = ExtraInventoryCapability.require(server()).handler();
        for (int i = 0; i < handler.getSlots(); i++) {
            if (!handler.getStackInSlot(i).isEmpty()) {
                text.append(" [").append(i).append("] ").append(handler.getStackInSlot(i));
            }
        }
        return text.isEmpty() ? " (empty)" : text.toString();
    }
}
