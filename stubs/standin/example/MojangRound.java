// Stand-in host's round through the jobs on the Mojang-named game, shared by the Forge and NeoForge
// examples: one player logs in with saved data and does what a player does, and what it sees is printed.
package standin.example;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

abstract class MojangRound {
    /**
     * Minecraft's own client class takes its launch configuration in its constructor, while this
     * one is built with no argument.
     */
    private final Minecraft minecraft = new Minecraft();

    /** The loader's part: the mod's saved data under its key, pages, the extra slots, raw requests. */
    abstract String modDataKey();

    abstract CompoundTag modData(HolderLookup.Provider registries);

    abstract boolean isExtra(InventoryMenu menu);

    abstract List<ItemStack> extraInventory(ServerPlayer player);

    /** The channel and the bytes before the payload's own, for a hand-made select-page request. */
    abstract ResourceLocation channel();

    abstract FriendlyByteBuf requestBuffer();

    /** A handler's tag as saved, holding one item. */
    static CompoundTag handler(CompoundTag item, int size) {
        ListTag items = new ListTag();
        items.add(item);
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", size);
        return tag;
    }

    static CompoundTag item(HolderLookup.Provider registries, int slot, Item item, int count) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Slot", slot);
        return (CompoundTag) new ItemStack(item, count).save(registries, tag);
    }

    final void play(String savedData) {
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes());
        HolderLookup.Provider registries = minecraft.level.registryAccess();
        ListTag inventory = new ListTag();
        inventory.add(item(registries, 0, Items.DIAMOND, 10));
        inventory.add(item(registries, 9, Items.STONE, 64));
        CompoundTag data = new CompoundTag();
        data.put("Inventory", inventory);
        data.put(modDataKey(), modData(registries));
        // Minecraft's PlayerList keeps no public map of saved player data, since the game reads it
        // through the world's player data storage.
        minecraft.getSingleplayerServer().getPlayerList().playerData.put(id, data);
        // Minecraft's client class has no joinWorld method, and in the game a player joins a
        // singleplayer world through the integrated server's login.
        minecraft.joinWorld(id);
        System.out.println("Login (saved data: 10 diamonds, 64 stone, " + savedData + "): cursor holds "
                + minecraft.player.inventoryMenu.getCarried() + "; extra inventory has "
                + extraInventory(server()).size() + " slots:" + extra());

        minecraft.setScreen(new InventoryScreen(minecraft.player));
        System.out.println("Inventory opened: " + tabs());
        press("[2]");
        System.out.println("Pressed [2]: page " + page() + " shows" + items() + "; " + tabs());
        pressSlot(9);
        System.out.println("Put the cursor stack in the first slot: page " + page() + " shows" + items() + "; extra inventory on the server:" + extra());
        minecraft.gameMode.handleInventoryMouseClick(0, 9, 0, ClickType.SWAP, minecraft.player);
        System.out.println("Key 1 over that slot: page " + page() + " shows" + items());
        for (int[] payload : new int[][] {{}, {1, 1}, {2}}) {
            FriendlyByteBuf buffer = requestBuffer();
            Arrays.stream(payload).forEach(buffer::writeByte);
            try {
                // Minecraft's ClientPacketListener has no send taking a channel id and a raw
                // buffer; in the game a custom payload goes out wrapped in a packet.
                minecraft.getConnection().send(channel(), buffer);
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
        // Minecraft's MouseHandler.onPress is private and takes the window handle, button, action
        // and modifiers, reading the position from the cursor, whereas here it is called with x, y
        // and a button.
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
        System.out.println("Saved on logout: " + saved.getCompound(modDataKey()));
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

    private ServerPlayer server() {
        return minecraft.getConnection().serverPlayer;
    }

    private List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        minecraft.screen.children().forEach(child -> buttons.add((Button) child));
        return buttons;
    }

    private String tabs() {
        StringBuilder text = new StringBuilder();
        for (Button button : buttons()) {
            text.append(button.getMessage()).append(" at (").append(button.getX()).append(", ").append(button.getY()).append(") ")
                    .append(button.getWidth()).append('x').append(button.getHeight())
                    .append(button.visible ? button.active ? " active" : " inactive" : " hidden")
                    .append(" \"").append(button.getTooltip().message()).append("\"  ");
        }
        return text.toString().trim();
    }

    private void press(String label) {
        for (Button button : buttons()) {
            if (button.getMessage().getString().equals(label)) {
                minecraft.mouseHandler.onPress(button.getX() + 1, button.getY() + 1, 0);
            }
        }
        minecraft.runTick();
    }

    private void pressSlot(int slotId) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        Slot slot = screen.getMenu().getSlot(slotId);
        minecraft.mouseHandler.onPress(screen.getGuiLeft() + slot.x + 1, screen.getGuiTop() + slot.y + 1, 0);
    }

    private int page() {
        return isExtra(minecraft.player.inventoryMenu) ? 2 : 1;
    }

    private int serverPage() {
        return isExtra(server().inventoryMenu) ? 2 : 1;
    }

    /** The client's menu slots 9..44 that hold something. */
    private String items() {
        List<ItemStack> shown = new ArrayList<>();
        for (int i = 9; i < 45; i++) {
            shown.add(minecraft.player.inventoryMenu.getSlot(i).getItem());
        }
        return list(shown, 9);
    }

    private String extra() {
        return list(extraInventory(server()), 0);
    }

    private static String list(List<ItemStack> stacks, int firstIndex) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).isEmpty()) {
                text.append(" [").append(firstIndex + i).append("] ").append(stacks.get(i));
            }
        }
        return text.isEmpty() ? " (empty)" : text.toString();
    }
}
