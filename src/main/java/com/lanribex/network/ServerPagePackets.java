/*
 * Handles the server side of the page exchange. A requested page is applied only when the checks
 * allow it, and every request or reset is answered with an ACK carrying the page now in force.
 */
package com.lanribex.network;

import com.lanribex.LanriBex;
import com.lanribex.paging.InventoryPaging;

import io.netty.buffer.Unpooled;

import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_3222;

public final class ServerPagePackets {
	private ServerPagePackets() {}

	public static void handleRequest(class_3222 player, int requestedPage) {
		// A request is refused unless method_5805 holds and field_7512 is the very same menu
		// object as field_7498; applying the page is attempted only after both pass.
		boolean accepted = player.method_5805()
				&& player.field_7512 == player.field_7498
				&& InventoryPaging.applyAuthoritativePage(player, requestedPage);
		// A refused request ACKs the current page instead, so a client that guessed ahead is
		// corrected.
		int authoritativePage = accepted ? requestedPage : InventoryPaging.currentPage(player);
		sendAck(player, authoritativePage);
		// Only an accepted request triggers the menu update, and it is sent after the ACK.
		if (accepted) player.field_7498.method_37420();
	}

	public static void resetAndAck(class_3222 player) {
		InventoryPaging.resetPage(player);
		sendAck(player, PageProtocol.VANILLA_PAGE);
	}

	public static void sendAck(class_3222 player, int page) {
		class_2540 buffer = new class_2540(Unpooled.buffer(1));
		// requireValidPage throws before anything is queued if the page is not 0 or 1.
		buffer.writeByte(PageProtocol.requireValidPage(page));
		player.field_13987.method_14364(new class_2658(LanriBex.PAGE_ACK, buffer));
	}
}
