/*
 * Intercepts incoming custom payloads on the client and takes over only those on the
 * page-selection channel. It reads a single unsigned byte as the page number, frees the buffer,
 * and passes a valid page to the client networking code through the client's task queue.
 */
package com.lanribex.mixin.client;

import com.lanribex.LanriBexMod;
import com.lanribex.client.LanriBexClientNetworking;
import com.lanribex.inventory.ExtraInventoryRules;

import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {
	@Shadow
	private class_310 field_3690;

	@Inject(method = "onCustomPayload", at = @At("HEAD"), cancellable = true)
	private void lanribex$handlePageAcknowledgement(class_2658 packet, CallbackInfo callbackInfo) {
		if (!LanriBexMod.SELECT_PAGE_CHANNEL.equals(packet.method_11456())) {
			return;
		}

		// Cancelling comes before any payload checks, so a malformed page packet is dropped here
		// instead of going on to vanilla handling.
		callbackInfo.cancel();
		class_2540 data = packet.method_11458();

		// Exactly one byte is expected: an empty payload or a two-byte payload is released and
		// ignored.
		if (data == null || data.readableBytes() != 1) {
			if (data != null) {
				data.release();
			}
			return;
		}

		// The value is in the range 0 to 255, and isValidPage below filters it to real pages.
		int page = data.readUnsignedByte();
		// Vanilla handling, which releases the buffer, is cancelled above, so it is released here.
		data.release();

		if (ExtraInventoryRules.isValidPage(page)) {
			// The page is applied later through the client's execute queue rather than directly
			// inside this handler.
			this.field_3690.execute(() -> {
				LanriBexClientNetworking.acceptServerPage(page);
			});
		}
	}
}
