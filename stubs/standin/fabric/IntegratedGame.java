// Stand-in for Minecraft's integrated game: the client and the server's level in one JVM, and the
// server's part for one player (join with saved data, save, respawn, tick).
package standin.fabric;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_746;

public final class IntegratedGame {
    public final List<String> mods;
    public final class_310 client = new class_310();
    public final class_1937 level = new class_1937(false);
    private final class_1937 clientLevel = new class_1937(true);
    public class_3222 player;

    private IntegratedGame(List<String> mods) {
        this.mods = mods;
    }

    /** Launches the loader (once per JVM) and opens a new game with its own client and level. */
    public static IntegratedGame start() throws Exception {
        List<String> mods = FabricLoader.launch();
        for (String mod : mods) {
            class_2561.loadLanguage(mod);
        }
        return new IntegratedGame(mods);
    }

    /** A player logs in, with its saved data when there is some (the one before leaves). */
    public class_3222 join(class_2487 savedData) {
        if (player != null) {
            player.remove();
        }
        class_3222 joined = new class_3222(level);
        if (savedData != null) {
            joined.method_5749(savedData);
        }
        connect(joined);
        joined.method_34225();
        return joined;
    }

    public class_2487 save() {
        class_2487 data = new class_2487();
        player.method_5652(data);
        return data;
    }

    /** A new server player takes the old one's place, alive if the old one was. */
    public class_3222 respawn() {
        class_3222 old = player;
        boolean alive = old.method_5805();
        old.remove();
        class_3222 respawned = new class_3222(level);
        respawned.method_14203(old, alive);
        connect(respawned);
        respawned.method_34225();
        return respawned;
    }

    public void tick() {
        player.method_5773();
        client.tick();
    }

    /** Pairs the server player with a new client player: menus, connection and the client's screen. */
    private void connect(class_3222 server) {
        player = server;
        class_746 local = new class_746(clientLevel);
        server.field_7498.syncTarget = local.field_7498;
        client.connect(local, new class_634(server));
    }
}
