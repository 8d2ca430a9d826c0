// Stand-in for Forge's SimpleChannel: messages registered by class and id, each encoded into a real
// buffer by its encoder, carried over the game's loopback connection, decoded on the other side and
// handled there on the spot.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Delivery runs inside send itself, so a handler, and any reply it sends, finishes before send
 * returns, whereas Forge hands main-thread handlers to the game's thread to run later.
 */
public final class SimpleChannel {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new HashMap<>();
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private boolean built;

    SimpleChannel(ResourceLocation name) {
        this.name = name;
        CHANNELS.put(name, this);
    }

    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, CustomPayloadEvent.Context> consumer) {
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    /** Ends the registration; the channel sends only once built. */
    public SimpleChannel build() {
        built = true;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, PacketDistributor.PacketTarget target) {
        Message<Object> registered = (Message<Object>) byType.get(message.getClass());
        if (!built || registered == null || registered.direction() != target.direction()) {
            throw new IllegalStateException("Channel " + name + " cannot send " + message + " " + target.direction());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeByte(registered.id());
        registered.encoder().accept(message, buffer);
        if (target.player() == null) {
            Minecraft.getInstance().getConnection().send(name, buffer);
        } else if (target.player().connection != null) {
            target.player().connection.handleCustomPayload(name, buffer);
        }
    }

    /**
     * A payload arriving on this game's connection: on the server from the sender, on the client
     * with a null sender. A decoder's exception propagates and nothing is handled.
     */
    @SuppressWarnings("unchecked")
    public static void receive(ResourceLocation channel, FriendlyByteBuf data, ServerPlayer sender) {
        SimpleChannel simpleChannel = CHANNELS.get(channel);
        Message<Object> message = simpleChannel == null ? null : (Message<Object>) simpleChannel.byId.get((int) data.readUnsignedByte());
        NetworkDirection direction = sender == null ? NetworkDirection.PLAY_TO_CLIENT : NetworkDirection.PLAY_TO_SERVER;
        if (message != null && message.direction() == direction) {
            message.consumer().accept(message.decoder().apply(data), new CustomPayloadEvent.Context(sender));
        }
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** Handled on the game's thread; here on the spot. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            Message<M> message = new Message<>(id, direction, encoder, decoder, consumer);
            byType.put(type, message);
            byId.put(id, message);
            return SimpleChannel.this;
        }
    }
}
