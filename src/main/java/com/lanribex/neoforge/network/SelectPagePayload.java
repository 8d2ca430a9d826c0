/*
 * Network payload carrying one page id, written as a single unsigned byte and checked against
 * InventoryContract on construction, encode and decode.
 */
package com.lanribex.neoforge.network;

import com.lanribex.neoforge.LanriBex;
import com.lanribex.neoforge.inventory.InventoryContract;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SelectPagePayload(int pageId) implements CustomPacketPayload {
	public static final int INVENTORY_PAGE = 0;
	public static final int EXTRA_PAGE = 1;

	public static final CustomPacketPayload.Type<SelectPagePayload> TYPE =
		new CustomPacketPayload.Type<>(LanriBex.id("select_page"));

	public static final StreamCodec<ByteBuf, SelectPagePayload> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public SelectPagePayload decode(ByteBuf buffer) {
			// Rejects missing or trailing bytes, so only a body of exactly one byte decodes.
			if (buffer.readableBytes() != 1) {
				throw new DecoderException("Select-page payload must contain exactly one byte");
			}
			return new SelectPagePayload(validate(buffer.readUnsignedByte()));
		}

		@Override
		public void encode(ByteBuf buffer, SelectPagePayload payload) {
			buffer.writeByte(validate(payload.pageId));
		}
	};

	public SelectPagePayload {
		validate(pageId);
	}

	/**
	 * Turns validation failures into DecoderException, so a bad id surfaces as a codec error even
	 * when the record is built locally.
	 */
	private static int validate(int pageId) {
		try {
			return InventoryContract.validatePageId(pageId);
		} catch (IllegalArgumentException exception) {
			throw new DecoderException(exception.getMessage(), exception);
		}
	}

	/**
	 * Any id other than EXTRA_PAGE reads as false, meaning the normal inventory page.
	 */
	public boolean extraPage() {
		return pageId == EXTRA_PAGE;
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
