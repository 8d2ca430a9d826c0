// Stand-in host's example for Fabric: starts the game with the mod from fabric.mod.json, one player
// plays a short round through the jobs, and what the player sees is printed.
package standin.example;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_481;
import net.minecraft.class_490;
import standin.fabric.IntegratedGame;

public final class FabricExample {
    private FabricExample() {
    }

    public static void main(String[] args) throws Exception {
        IntegratedGame game = IntegratedGame.start();
        System.out.println("Mods started from fabric.mod.json: " + game.mods);

        // Saved data from an earlier session: two extra items and a stack left pending on the cursor.
        class_2499 extra = new class_2499();
        extra.add(entry(0, new class_1799(class_1802.DIAMOND, 3)));
        extra.add(entry(30, new class_1799(class_1802.ENDER_PEARL, 16)));
        class_2487 saved = new class_2487();
        saved.method_10566("lanribex:extra_inventory", extra);
        saved.method_10566("lanribex:pending_carried", new class_1799(class_1802.STONE, 7).method_57358(null));
        game.join(saved);
        System.out.println("After login the cursor holds: " + menu(game).method_34255());

        game.player.method_31548().method_5447(0, new class_1799(class_1802.STONE, 64));
        game.tick();
        game.client.setScreen(new class_490(game.client.field_1724));
        for (class_339 tab : tabs(game.client.screen)) {
            System.out.printf("Tab %s at (%d, %d) %dx%d, tooltip \"%s\", %s%n", tab.getMessage().getString(),
                    tab.getX(), tab.getY(), tab.getWidth(), tab.getHeight(),
                    tab.getTooltip().getMessage().getString(), tab.field_22763 ? "active" : "inactive");
        }
        int left = (427 - 176) / 2;
        int top = (240 - 166) / 2;
        game.client.screen.method_25402(left + 8 + 1 * 18 + 4, top + 84 + 4, 0);
        System.out.println("The pending stones are put down in slot 10. Page 1: " + page(game));

        game.client.screen.method_25402(left + 120 + 5, top + 62 + 5, 0);
        game.client.render(0, 0);
        System.out.println("Clicked [2]. Page 2: " + page(game) + "; active tab: " + activeTab(game));

        game.client.render(left + 8 + 4, top + 84 + 4);
        game.client.screen.keyPressed('1');
        System.out.println("Key 1 over slot 9 on page 2. Page 2: " + page(game));

        game.client.screen.method_25402(left + 98 + 5, top + 62 + 5, 0);
        game.client.render(0, 0);
        System.out.println("Clicked [1]. Page 1: " + page(game) + "; active tab: " + activeTab(game));

        game.client.screen.method_25402(left + 120 + 5, top + 62 + 5, 0);
        game.client.screen.close();
        game.client.setScreen(new class_481(game.client.field_1724));
        int creativeLeft = (427 - 195) / 2;
        int creativeTop = (240 - 136) / 2;
        game.client.screen.method_25402(creativeLeft + 27 + 5, creativeTop - 10, 0);
        game.client.render(0, 0);
        System.out.println("Closed on page 2, opened the creative screen on its Inventory tab: tabs "
                + (tabs(game.client.screen).get(0).field_22764 ? "shown" : "hidden") + ", page 1: " + page(game));
        game.client.screen.method_25402(creativeLeft + 5, creativeTop - 10, 0);
        game.client.render(0, 0);
        System.out.println("Another creative tab: tabs "
                + (tabs(game.client.screen).get(0).field_22764 ? "shown" : "hidden"));
        game.client.setScreen(null);

        game.player.kill(new class_1282());
        List<String> drops = new ArrayList<>();
        for (class_1542 item : game.level.items) {
            drops.add(item.stack() + " at (" + item.x() + ", " + item.y() + ", " + item.z() + ")");
        }
        System.out.println("Died; dropped: " + drops);
        game.respawn();
        game.client.setScreen(new class_490(game.client.field_1724));
        game.client.screen.method_25402(left + 120 + 5, top + 62 + 5, 0);
        System.out.println("Respawned, page 2: " + page(game));

        game.level.method_8450().set(class_1928.field_19389, true);
        game.player.method_31548().method_5447(9, new class_1799(class_1802.DIAMOND, 5));
        game.tick();
        game.client.render(0, 0);
        game.client.screen.method_25402(left + 98 + 5, top + 62 + 5, 0);
        game.client.screen.method_25402(left + 8 + 4, top + 84 + 4, 0);
        game.client.render(0, 0);
        game.client.screen.method_25402(left + 120 + 5, top + 62 + 5, 0);
        game.client.screen.method_25402(left + 8 + 4, top + 84 + 4, 0);
        game.client.screen.close();
        int dropped = game.level.items.size();
        game.player.kill(new class_1282());
        game.respawn();
        game.client.setScreen(new class_490(game.client.field_1724));
        game.client.screen.method_25402(left + 120 + 5, top + 62 + 5, 0);
        System.out.println("Moved 5 diamonds to page 2, died with keepInventory (dropped "
                + (game.level.items.size() - dropped) + " stacks), respawned. Page 2: " + page(game));
    }

    private static class_2487 entry(int slot, class_1799 stack) {
        class_2487 entry = new class_2487();
        entry.method_10567("Slot", (byte) slot);
        entry.method_10566("Stack", stack.method_57358(null));
        return entry;
    }

    private static class_1723 menu(IntegratedGame game) {
        return game.client.field_1724.field_7498;
    }

    private static List<class_339> tabs(class_437 screen) {
        List<class_339> tabs = new ArrayList<>();
        for (class_364 child : screen.children()) {
            if (child instanceof class_339 widget && widget.getMessage().getString().matches("\\[\\d]")) {
                tabs.add(widget);
            }
        }
        return tabs;
    }

    private static String activeTab(IntegratedGame game) {
        return tabs(game.client.screen).get(0).field_22763 ? "[1]" : "[2]";
    }

    /** The non-empty slots 9..44 the client shows. */
    private static String page(IntegratedGame game) {
        List<String> items = new ArrayList<>();
        for (int slot = 9; slot < 45; slot++) {
            class_1799 stack = menu(game).method_7611(slot).method_7677();
            if (!stack.method_7960()) {
                items.add(slot + ": " + stack);
            }
        }
        return items.isEmpty() ? "empty" : String.join(", ", items);
    }
}
