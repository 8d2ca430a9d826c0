/*
 * Presents a fixed 36-slot container that forwards each read and write to either the vanilla
 * inventory or the extra storage. The choice is made from the shared PageState at the moment of
 * each call. Indexes outside 0 to 35 read as field_8037 and writes to them are dropped, so neither
 * storage is reached through this view at index 36 or above.
 */
package com.lanribex.paging;

import com.lanribex.storage.ExtraInventoryStorage;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

final class PagedInventoryContainer implements class_1263 {
	private final class_1661 vanilla;
	private final ExtraInventoryStorage extra;
	private final InventoryPaging.PageState state;

	PagedInventoryContainer(class_1661 vanilla, ExtraInventoryStorage extra, InventoryPaging.PageState state) {
		this.vanilla = vanilla;
		this.extra = extra;
		this.state = state;
	}

	private class_1263 selected() {
		// Any page value other than 1 falls back to the vanilla inventory.
		return state.page() == InventoryPaging.EXTRA_PAGE ? extra : vanilla;
	}

	@Override
	public int method_5439() {
		return 36;
	}

	@Override
	public boolean method_5442() {
		for (int slot = 0; slot < method_5439(); slot++) {
			// Only the selected page is checked, so an all-empty extra page reports true even
			// while the vanilla inventory holds items.
			if (!selected().method_5438(slot).method_7960()) return false;
		}
		return true;
	}

	@Override
	public class_1799 method_5438(int slot) {
		return slot >= 0 && slot < method_5439() ? selected().method_5438(slot) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		// A zero or negative amount returns field_8037 without touching either storage.
		if (slot < 0 || slot >= method_5439() || amount <= 0) return class_1799.field_8037;
		return selected().method_5434(slot, amount);
	}

	@Override
	public class_1799 method_5441(int slot) {
		if (slot < 0 || slot >= method_5439()) return class_1799.field_8037;
		return selected().method_5441(slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		if (slot < 0 || slot >= method_5439()) return;
		selected().method_5447(slot, stack);
	}

	@Override
	public void method_5431() {
		selected().method_5431();
	}

	@Override
	public boolean method_5443(class_1657 player) {
		// Passes only for the player stored in vanilla.field_7546, and only while method_5805
		// holds, whichever page is shown.
		return player == vanilla.field_7546 && player.method_5805();
	}

	@Override
	public void method_5448() {
		// The storage is captured once so all 36 writes and the final method_5431 reach the same
		// storage even if the page changes during the loop.
		class_1263 selected = selected();
		for (int slot = 0; slot < method_5439(); slot++) {
			selected.method_5447(slot, class_1799.field_8037);
		}
		selected.method_5431();
	}
}
