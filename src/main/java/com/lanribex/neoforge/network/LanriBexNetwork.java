/*
 * Registers the select-page payload in both directions and routes it. Clients apply whatever page
 * the server sends. The server checks the player's state, decides the page itself, and sends that
 * decision back.
 */
package com.lanribex.neoforge.network;

import com.lanribex.neoforge.inventory.InventoryPageController;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.DirectionalPayloadHandler;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class LanriBexNetwork {
	private LanriBexNetwork() {
	}

	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playBidirectional(
			SelectPagePayload.TYPE,
			SelectPagePayload.STREAM_CODEC,
			new DirectionalPayloadHandler<>(
				// Client side applies the page locally; server side validates and answers.
				(payload, context) -> InventoryPageController.selectLocal(context.player(), payload.extraPage()),
				(payload, context) -> selectPage(context, payload.extraPage())
			)
		);
	}

	/**
	 * Only acts when the extra page is active, so closing the menu on the normal page sends
	 * nothing.
	 */
	public static void resetPage(ServerPlayer player) {
		if (InventoryPageController.isExtra(player.inventoryMenu)) {
			applyAuthoritativePage(player, false);
		}
	}

	private static void selectPage(IPayloadContext context, boolean extraPage) {
		if (!(context.player() instanceof ServerPlayer player)) return;
		// A dead or removed player, or one with another container open, is forced back to the
		// inventory page whatever the request asked for.
		if (!player.isAlive() || player.isRemoved() || player.containerMenu != player.inventoryMenu) {
			applyAuthoritativePage(player, false);
			return;
		}
		applyAuthoritativePage(player, extraPage);
	}

	/**
	 * The runnable sends the chosen page back to this player as a confirmation; when it runs is up
	 * to InventoryPageController.
	 */
	private static void applyAuthoritativePage(ServerPlayer player, boolean extraPage) {
		InventoryPageController.selectAuthoritative(
			player,
			extraPage,
			() -> PacketDistributor.sendToPlayer(player, new SelectPagePayload(extraPage ? SelectPagePayload.EXTRA_PAGE : SelectPagePayload.INVENTORY_PAGE)));
	}
}
