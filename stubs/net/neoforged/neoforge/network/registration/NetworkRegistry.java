// Stand-in for NeoForge's NetworkRegistry: the registered payloads, encoded for sending with their codec
// into a real buffer, and decoded and handled on the spot where they arrive.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private record Context(Player player, PacketFlow flow) implements IPayloadContext {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler));
    }

    @SuppressWarnings("unchecked")
    public static FriendlyByteBuf encode(CustomPacketPayload payload) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) PAYLOADS.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        return buffer;
    }

    /**
     * A payload arriving on this game's connection: on the server from the sender, on the client
     * with a null sender. A decoder's exception propagates and nothing is handled.
     */
    @SuppressWarnings("unchecked")
    public static void receive(ResourceLocation id, FriendlyByteBuf data, ServerPlayer sender) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) PAYLOADS.get(id);
        if (registration != null) {
            Context context = sender == null ? new Context(Minecraft.getInstance().player, PacketFlow.CLIENTBOUND) : new Context(sender, PacketFlow.SERVERBOUND);
            registration.handler().handle(registration.codec().decode(data), context);
        }
    }
}
