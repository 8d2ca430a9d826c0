/*
 * Intercepts custom payloads on the server and handles the LanriBex.SELECT_PAGE channel itself. A
 * matching packet is decoded strictly into a page number and passed to
 * ServerPagePackets.handleRequest, and a malformed one disconnects the player.
 */
package com.lanribex.mixin;

import com.lanribex.LanriBex;
import com.lanribex.network.PageProtocol;
import com.lanribex.network.ServerPagePackets;

import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2600;
import net.minecraft.class_2817;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerMixin {
    @Shadow
    public class_3222 field_14140;

    @Inject(method = "handleCustomPayload", at = @At("HEAD"), cancellable = true)
    private void lanribex$handleSelectPage(
            class_2817 packet,
            CallbackInfo callbackInfo
    ) {
        // Consume only this channel; other payloads continue to the vanilla
        // handler.
        if (!LanriBex.SELECT_PAGE.equals(packet.method_36169())) {
            return;
        }

        // Ensures the rest runs on the server thread; when called from the network thread, vanilla
        // reschedules the packet and aborts this call by throwing.
        class_2600.method_11073(
                packet, (class_3244) (Object) this,
                this.field_14140.method_51469()
        );
        try {
            class_2540 payload = packet.method_36170();
            int page = PageProtocol.decodeStrict(
                    payload.readableBytes(), payload::readUnsignedByte
            );
            ServerPagePackets.handleRequest(this.field_14140, page);
        } catch (IllegalArgumentException ignored) {
            this.field_14140.field_13987.method_14367(
                    class_2561.method_43470("Malformed More Inventory packet")
            );
        }
        // Reached on both paths, so the vanilla handler never sees this channel.
        callbackInfo.cancel();
    }
}
