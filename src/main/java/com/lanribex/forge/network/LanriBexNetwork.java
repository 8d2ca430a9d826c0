/*
 * Carries the inventory page choice between client and server as two one-byte messages. The client
 * sends a page request. The server decides the page, using the normal page when the player can't
 * use the extra one, and applies it through InventoryPageController. A page-state reply is then
 * sent back to that player, and the client hands it to LanriBexClient.
 */
package com.lanribex.forge.network;

import com.lanribex.forge.LanriBex;
import com.lanribex.forge.client.LanriBexClient;
import com.lanribex.forge.inventory.InventoryPageController;

import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class LanriBexNetwork {
    public static final SimpleChannel CHANNEL = ChannelBuilder.named(LanriBex.id("main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    private LanriBexNetwork() {
    }

    public static void register() {
        // Discriminator 0 is the client-to-server request. The encoder validates the page id
        // before writing, so an invalid id never reaches the wire.
        CHANNEL.messageBuilder(SelectPageMessage.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buffer) -> buffer.writeByte(SelectPageMessage.validatePageId(message.pageId())))
                .decoder(buffer -> {
                    // Payloads of any other length are rejected; for example, two bytes throw here
                    // before anything is read.
                    if (buffer.readableBytes() != 1) {
                        throw new DecoderException("Select-page payload must contain exactly one byte");
                    }
                    // readUnsignedByte yields 0 to 255, and anything other than 0 or 1 throws in
                    // validatePageId.
                    return new SelectPageMessage(SelectPageMessage.validatePageId(buffer.readUnsignedByte()));
                })
                .consumerMainThread((message, context) -> selectPage(context, message.extraPage()))
                .add();
        // Discriminator 1 is the server-to-client state. It uses the same one-byte format and
        // validation as the request, and build() runs only after both messages are added.
        CHANNEL.messageBuilder(PageStateMessage.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buffer) -> buffer.writeByte(SelectPageMessage.validatePageId(message.pageId())))
                .decoder(buffer -> {
                    if (buffer.readableBytes() != 1) {
                        throw new DecoderException("Page-state payload must contain exactly one byte");
                    }
                    return new PageStateMessage(SelectPageMessage.validatePageId(buffer.readUnsignedByte()));
                })
                .consumerMainThread((message, context) -> acknowledgePage(message.extraPage()))
                .add()
                .build();
    }

    /**
     * The boolean is mapped to EXTRA_PAGE or INVENTORY_PAGE before sending.
     */
    public static void requestPage(boolean extraPage) {
        CHANNEL.send(new SelectPageMessage(extraPage ? SelectPageMessage.EXTRA_PAGE : SelectPageMessage.INVENTORY_PAGE),
                PacketDistributor.SERVER.noArg());
    }

    public static void resetPage(ServerPlayer player) {
        if (InventoryPageController.isExtra(player.inventoryMenu)) {
            applyAuthoritativePage(player, false);
        }
    }

    private static void selectPage(CustomPayloadEvent.Context context, boolean extraPage) {
        ServerPlayer player = context.getSender();
        // A message with no sending player is ignored.
        if (player == null) {
            return;
        }
        // A dead or removed player, or one with another container open, is forced back to the
        // normal page whatever was requested, and still gets a state reply.
        if (!player.isAlive() || player.isRemoved() || player.containerMenu != player.inventoryMenu) {
            applyAuthoritativePage(player, false);
            return;
        }
        applyAuthoritativePage(player, extraPage);
    }

    private static void applyAuthoritativePage(ServerPlayer player, boolean extraPage) {
        // Sending the PageStateMessage is passed as a callback, so the controller decides when the
        // confirmation goes out to this player.
        InventoryPageController.selectAuthoritative(player, extraPage,
                () -> CHANNEL.send(new PageStateMessage(extraPage
                        ? SelectPageMessage.EXTRA_PAGE
                        : SelectPageMessage.INVENTORY_PAGE), PacketDistributor.PLAYER.with(player)));
    }

    private static void acknowledgePage(boolean extraPage) {
        // The nested supplier runs only on the client dist, so a dedicated server never references
        // LanriBexClient.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> LanriBexClient.acceptServerPage(extraPage));
    }

    public record SelectPageMessage(int pageId) {
        public static final int INVENTORY_PAGE = 0;
        public static final int EXTRA_PAGE = 1;

        /**
         * Validating in the compact constructor means every instance holds 0 or 1; a locally built
         * invalid message throws DecoderException too.
         */
        public SelectPageMessage {
            validatePageId(pageId);
        }

        private static int validatePageId(int pageId) {
            if (pageId != INVENTORY_PAGE && pageId != EXTRA_PAGE) {
                throw new DecoderException("Unknown inventory page " + pageId);
            }
            return pageId;
        }

        public boolean extraPage() {
            return pageId == EXTRA_PAGE;
        }
    }

    public record PageStateMessage(int pageId) {
        public PageStateMessage {
            // The state message reuses the request's id rule, so both directions accept the same
            // two values.
            SelectPageMessage.validatePageId(pageId);
        }

        public boolean extraPage() {
            return pageId == SelectPageMessage.EXTRA_PAGE;
        }
    }
}
