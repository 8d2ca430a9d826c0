// Stand-in for Fabric API's ClientPlayNetworking: payload receivers on the client, and sending to
// the server (encoded into a buffer and decoded on the server at once).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(
            class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_634 connection = class_310.method_1551().method_1562();
        class_9129 buffer = new class_9129();
        PayloadTypeRegistry.playC2S().encode(buffer, payload);
        connection.packetsSent++;
        ServerPlayNetworking.receive(connection.player, payload.method_56479().id(), buffer);
    }

    /** A payload from the server arrives: decoded, then handled; a decode error propagates. */
    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, class_9129 buffer) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(id, buffer);
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(id)).receive(payload, new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
