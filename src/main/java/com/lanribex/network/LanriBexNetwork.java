/*
 * Sends the player's chosen inventory page to the server and carries the server's decision back
 * over one versioned channel. A client calls requestPage, the server checks the request in
 * SelectPagePacket.handle, stores the page when allowed, and always answers with a SyncPagePacket
 * holding the page it now has, which the client applies. Both packets use a one-byte wire format
 * whose decoders mark malformed or out-of-range input as invalid instead of throwing.
 */
package com.lanribex.network;

import com.lanribex.client.LanriBexClientNetworking;
import com.lanribex.inventory.ExtraInventoryRules;
import com.lanribex.inventory.PlayerInventoryPage;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class LanriBexNetwork {
    /**
     * Clients and servers whose protocol strings differ refuse the channel.
     */
    private static final String PROTOCOL = "2";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("lanribex", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private LanriBexNetwork() {
    }

    /**
     * Ids 0 and 1 and their directions fix which side may send each packet; this must run before
     * requestPage sends anything.
     */
    public static void register() {
        CHANNEL.registerMessage(0, SelectPagePacket.class, SelectPagePacket::encode, SelectPagePacket::decode,
                SelectPagePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(1, SyncPagePacket.class, SyncPagePacket::encode, SyncPagePacket::decode,
                SyncPagePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void requestPage(int page) {
        // Invalid pages are dropped locally, so no request reaches the server.
        if (ExtraInventoryRules.isValidPage(page)) {
            CHANNEL.sendToServer(new SelectPagePacket(page, true));
        }
    }

    private static final class SelectPagePacket {
        private final int page;
        private final boolean valid;

        private SelectPagePacket(int page, boolean valid) {
            this.page = page;
            this.valid = valid;
        }

        private static void encode(SelectPagePacket packet, PacketBuffer buffer) {
            // writeByte keeps only the low eight bits, so pages travel as 0 to 255.
            buffer.writeByte(packet.page);
        }

        private static SelectPagePacket decode(PacketBuffer buffer) {
            // Exactly one byte is expected; otherwise the rest is skipped and the packet marked
            // invalid, so a malformed payload never reaches the page logic.
            if (buffer.readableBytes() != 1) {
                buffer.skipBytes(buffer.readableBytes());
                return new SelectPagePacket(0, false);
            }
            int page = buffer.readUnsignedByte();
            return new SelectPagePacket(page, ExtraInventoryRules.isValidPage(page));
        }

        private static void handle(SelectPagePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> {
                ServerPlayerEntity player = context.getSender();
                if (player == null) {
                    return;
                }
                // True only when the open menu is the player's own inventory menu; it gates both
                // the page change and the menu refresh below.
                boolean ownPlayerMenu = player.field_71070_bA == player.field_71069_bz;
                if (ExtraInventoryRules.canSelectPage(packet.valid, packet.page, player.func_70089_S(), player.field_70128_L, ownPlayerMenu)) {
                    PlayerInventoryPage.setPage(player, packet.page);
                }
                // The reply goes out even when the request was rejected, so a client that changed
                // its page early is corrected to the page the server holds.
                int authoritativePage = PlayerInventoryPage.getPage(player);
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncPagePacket(authoritativePage, true));
                if (ownPlayerMenu) {
                    player.func_71120_a(player.field_71069_bz);
                }
            });
            context.setPacketHandled(true);
        }
    }

    private static final class SyncPagePacket {
        private final int page;
        private final boolean valid;

        private SyncPagePacket(int page, boolean valid) {
            this.page = page;
            this.valid = valid;
        }

        private static void encode(SyncPagePacket packet, PacketBuffer buffer) {
            buffer.writeByte(packet.page);
        }

        private static SyncPagePacket decode(PacketBuffer buffer) {
            // Same one-byte check as the request decoder; a page outside the valid range yields an
            // invalid packet that handle ignores.
            if (buffer.readableBytes() != 1) {
                buffer.skipBytes(buffer.readableBytes());
                return new SyncPagePacket(0, false);
            }
            int page = buffer.readUnsignedByte();
            return new SyncPagePacket(page, ExtraInventoryRules.isValidPage(page));
        }

        private static void handle(SyncPagePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            if (packet.valid) {
                // DistExecutor keeps LanriBexClientNetworking from being referenced on a dedicated
                // server; invalid packets are still marked handled but ignored.
                context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> LanriBexClientNetworking.acceptServerPage(packet.page)));
            }
            context.setPacketHandled(true);
        }
    }
}
