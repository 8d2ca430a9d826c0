// Stand-in for NeoForge's PacketDistributor: sends payloads over the game's loopback connection.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** From the client to its server. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft.getInstance().getConnection().send(payload.type().id(), NetworkRegistry.encode(payload));
        for (CustomPacketPayload more : payloads) {
            Minecraft.getInstance().getConnection().send(more.type().id(), NetworkRegistry.encode(more));
        }
    }

    /** From the server to one player's client. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // A player without a connection is skipped silently in this stub, while NeoForge sends
        // through player.connection with no such check.
        if (player.connection != null) {
            player.connection.handleCustomPayload(payload.type().id(), NetworkRegistry.encode(payload));
            for (CustomPacketPayload more : payloads) {
                player.connection.handleCustomPayload(more.type().id(), NetworkRegistry.encode(more));
            }
        }
    }
}
