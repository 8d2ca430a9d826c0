/*
 * Pages are only the integers 0 and 1, sent as one unsigned byte. The server validates each page
 * before writing an ACK, and the client validates each ACK it decodes.
 */
package com.lanribex.network;

import java.util.function.IntSupplier;

/** Shared wire constants and validation for client-requested and server-confirmed pages. */
public final class PageProtocol {
	public static final int VANILLA_PAGE = 0;
	public static final int EXTRA_PAGE = 1;

	private PageProtocol() {}

	public static boolean isValidPage(int page) {
		return page == VANILLA_PAGE || page == EXTRA_PAGE;
	}

	public static int requireValidPage(int page) {
		if (!isValidPage(page)) {
			throw new IllegalArgumentException("Invalid inventory page");
		}
		return page;
	}

	/**
	 * The length is checked before any byte is read. A two-byte payload throws without consuming
	 * anything, while a one-byte payload holding 2 passes this check and then fails in
	 * requireValidPage.
	 */
	public static int decodeStrict(int readableBytes, IntSupplier readUnsignedByte) {
		if (readableBytes != 1) {
			throw new IllegalArgumentException("Inventory-page packet must contain exactly one byte");
		}
		return requireValidPage(readUnsignedByte.getAsInt());
	}
}
