// Stand-in host's NeoForge example: starts the game with the mod from neoforge.mods.toml and plays one round through the jobs.
package standin.example;

import com.lanribex.neoforge.LanriBex;
import com.lanribex.neoforge.inventory.InventoryPageController;
import com.lanribex.neoforge.network.SelectPagePayload;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.Arrays;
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
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class NeoForgeExample {
    private static Minecraft minecraft;

    private NeoForgeExample() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.loadMods(Dist.CLIENT);
        minecraft = new Minecraft();
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes());
        minecraft.getSingleplayerServer().getPlayerList().playerData.put(id, savedData(minecraft.level.registryAccess()));
        minecraft.joinWorld(id);
        System.out.println("Login (saved data: 10 diamonds, 64 stone, a pending stack, 5 diamonds in extra slot 30 of a Size 27 save): cursor holds "
                + minecraft.player.inventoryMenu.getCarried() + "; extra inventory has " + server().getData(LanriBex.EXTRA_INVENTORY).getSlots() + " slots:" + extra());

        minecraft.setScreen(new InventoryScreen(minecraft.player));
        System.out.println("Inventory opened: " + tabs());
        press("[2]");
        System.out.println("Pressed [2]: page " + page() + " shows" + items() + "; " + tabs());
        pressSlot(9);
        System.out.println("Put the cursor stack in the first slot: page " + page() + " shows" + items() + "; extra inventory on the server:" + extra());
        minecraft.gameMode.handleInventoryMouseClick(0, 9, 0, ClickType.SWAP, minecraft.player);
        System.out.println("Key 1 over that slot: page " + page() + " shows" + items());
        for (int[] payload : new int[][] {{}, {1, 1}, {2}}) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            Arrays.stream(payload).forEach(buffer::writeByte);
            try {
                minecraft.getConnection().send(SelectPagePayload.TYPE.id(), buffer);
            } catch (DecoderException failure) {
                System.out.println("Bad select-page payload " + Arrays.toString(payload) + ": " + failure.getMessage() + "; page still " + serverPage());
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

        minecraft.disconnect();
        CompoundTag saved = minecraft.getSingleplayerServer().getPlayerList().playerData.get(id);
        System.out.println("Saved on logout: " + saved.getCompound("neoforge:attachments"));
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

    /** What an earlier session saved: vanilla items, and the mod's attachments (the extra one saved with Size 27). */
    private static CompoundTag savedData(HolderLookup.Provider registries) {
        ListTag inventory = new ListTag();
        inventory.add(item(registries, 0, Items.DIAMOND, 10));
        inventory.add(item(registries, 9, Items.STONE, 64));
        CompoundTag attachments = new CompoundTag();
        attachments.put("lanribex:pending_carried", handler(item(registries, 0, Items.ENDER_PEARL, 16), 1));
        attachments.put("lanribex:extra_inventory", handler(item(registries, 30, Items.DIAMOND, 5), 27));
        CompoundTag data = new CompoundTag();
        data.put("Inventory", inventory);
        data.put("neoforge:attachments", attachments);
        return data;
    }

    private static CompoundTag handler(CompoundTag item, int size) {
        ListTag items = new ListTag();
        items.add(item);
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", size);
        return tag;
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
        StringBuilder text = new StringBuilder();
        for (int i = 9; i < 45; i++) {
            ItemStack stack = minecraft.player.inventoryMenu.getSlot(i).getItem();
            if (!stack.isEmpty()) {
                text.append(" [").append(i).append("] ").append(stack);
            }
        }
        return text.isEmpty() ? " (empty)" : text.toString();
    }

    private static String extra() {
        StringBuilder text = new StringBuilder();
        ItemStackHandler handler = server().getData(LanriBex.EXTRA_INVENTORY);
        for (int i = 0; i < handler.getSlots(); i++) {
            if (!handler.getStackInSlot(i).isEmpty()) {
                text.append(" [").append(i).append("] ").append(handler.getStackInSlot(i));
            }
        }
        return text.isEmpty() ? " (empty)" : text.toString();
    }
}
