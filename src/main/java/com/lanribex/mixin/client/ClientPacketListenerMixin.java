/*
 * Intercepts custom-payload packets at the start of the client listener's own handling. Packets
 * whose identifier equals LanriBex.PAGE_ACK are checked as a single page byte and applied to the
 * local player's paged inventory. Every other packet goes on to normal handling.
 */
package com.lanribex.mixin.client;

import com.lanribex.LanriBex;
import com.lanribex.network.PageProtocol;
import com.lanribex.paging.InventoryPaging;

import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2600;
import net.minecraft.class_2658;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPacketListenerMixin {
	@Inject(method = "handleCustomPayload", at = @At("HEAD"), cancellable = true)
	private void lanribex$handlePageAck(class_2658 packet, CallbackInfo ci) {
		// Any other identifier returns without cancelling, so the listener's own handling runs
		// unchanged.
		if (!LanriBex.PAGE_ACK.equals(packet.method_11456())) return;

		class_634 listener = (class_634) (Object) this;
		class_310 minecraft = class_310.method_1551();
		class_2600.method_11074(packet, listener, minecraft);

		class_2540 buffer = packet.method_11458();
		try {
			int page = PageProtocol.decodeStrict(buffer.readableBytes(), buffer::readUnsignedByte);
			if (minecraft.field_1724 != null) {
				InventoryPaging.applyAuthoritativePage(minecraft.field_1724, page);
			}
		} catch (IllegalArgumentException malformed) {
			// Reached when the payload is not exactly one byte or its byte is neither 0 nor 1; no
			// page is applied, and the finally block still releases the buffer.
			listener.method_48296().method_10747(class_2561.method_43470("Malformed More Inventory ACK"));
		} finally {
			// Vanilla handling is cancelled below, so release the payload buffer here.
			buffer.release();
		}
		// The handler cancels even after a malformed payload because the buffer was released above
		// and must not be read again downstream.
		ci.cancel();
	}
}
