// Stand-in for Fabric API's ServerPlayNetworking: payload receivers on the server, and sending to
// the player's client (encoded into a buffer and decoded on the client at once).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(
            class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** The one client of this integrated game gets it when it is connected as this player. */
    public static void send(class_3222 player, class_8710 payload) {
        class_9129 buffer = new class_9129();
        PayloadTypeRegistry.playS2C().encode(buffer, payload);
        class_634 connection = class_310.method_1551().method_1562();
        if (connection != null && connection.player == player) {
            ClientPlayNetworking.receive(payload.method_56479().id(), buffer);
        }
    }

    /** A payload from the player's client arrives: decoded, then handled; a decode error propagates. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, class_9129 buffer) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(id, buffer);
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(id)).receive(payload, new Context(player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }
}
