/*
 * Claims custom payloads on LanriBexMod.SELECT_PAGE_CHANNEL ahead of vanilla handling and turns
 * them into page changes for the connection's player. The buffer is parsed on the calling thread.
 * The decision and the reply run as a task passed to the server's execute. The reply always
 * carries the page the server holds after the request, granted or not. The player's own menu is
 * resent when it is open.
 */
package com.lanribex.mixin;

import com.lanribex.LanriBexMod;
import com.lanribex.inventory.ExtraInventoryRules;
import com.lanribex.inventory.PlayerInventoryPage;

import io.netty.buffer.Unpooled;

import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_2817;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {
    @Shadow
    public class_3222 field_14140;

    @Shadow
    @Final
    private MinecraftServer field_14148;

    @Inject(method = "onCustomPayload", at = @At("HEAD"), cancellable = true)
    private void lanribex$handlePageSelection(class_2817 packet, CallbackInfo callbackInfo) {
        CustomPayloadC2SPacketAccessor accessor = (CustomPayloadC2SPacketAccessor) packet;
        if (!LanriBexMod.SELECT_PAGE_CHANNEL.equals(accessor.lanribex$getChannel())) {
            return;
        }
        // Matching packets are cancelled even when malformed, so vanilla handling never sees this
        // channel.
        callbackInfo.cancel();

        class_2540 data = accessor.lanribex$getData();
        // Exactly one readable byte is required. A null buffer, an empty one or a longer one gives
        // requestedPage 0 and an invalid payload.
        boolean strictLength = data != null && data.readableBytes() == 1;
        int requestedPage = strictLength ? data.readUnsignedByte() : 0;
        boolean validPayload = strictLength && ExtraInventoryRules.isValidPage(requestedPage);

        field_14148.execute(() -> {
            // The menu state is read inside the task, at the moment it runs, not when the packet
            // arrived.
            boolean ownPlayerMenu = field_14140.field_7512 == field_14140.field_7498;
            if (ExtraInventoryRules.canSelectPage(validPayload, requestedPage, field_14140.method_5805(),
                field_14140.field_5988, ownPlayerMenu)) {
                PlayerInventoryPage.setPage(field_14140, requestedPage);
            }

            // Sent even when canSelectPage refused, so the client learns the page that is actually
            // in force.
            int authoritativePage = PlayerInventoryPage.getPage(field_14140);
            class_2540 response = new class_2540(Unpooled.buffer(1));
            response.writeByte(authoritativePage);
            field_14140.field_13987.method_14364(new class_2658(LanriBexMod.SELECT_PAGE_CHANNEL, response));
            // method_14204 runs only for the player's own menu; any other open menu is not
            // touched.
            if (ownPlayerMenu) {
                field_14140.method_14204(field_14140.field_7498);
            }
        });
    }
}
