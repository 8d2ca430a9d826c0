/*
 * Keeps a page number for each player inventory menu and pages that menu's 36 main-inventory
 * slots. install replaces those slots with slots backed by one PagedInventoryContainer and records
 * a PageState for the menu in a weak, synchronized map. The apply, select, current and reset
 * methods find that state through the player's field_7498 menu. Changing a page only writes the
 * state, and the replacement slots read it on each access, so no slot is rebuilt after install.
 */
package com.lanribex.paging;

import com.lanribex.network.PageProtocol;
import com.lanribex.storage.ExtraInventoryHolder;
import com.lanribex.storage.ExtraInventoryStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;

public final class InventoryPaging {
	public static final int VANILLA_PAGE = PageProtocol.VANILLA_PAGE;
	public static final int EXTRA_PAGE = PageProtocol.EXTRA_PAGE;

	private static final int DISPLAYED_SLOT_COUNT = 36;
	/**
	 * Weak keys let a discarded menu's state be collected, and the map's lock guards each
	 * check-then-act sequence below.
	 */
	private static final Map<class_1723, PageState> STATES =
			Collections.synchronizedMap(new WeakHashMap<>());

	private InventoryPaging() {}

	public static boolean isValidPage(int page) {
		return PageProtocol.isValidPage(page);
	}

	public static boolean install(class_1657 player) {
		class_1723 menu = player.field_7498;
		synchronized (STATES) {
			// This early return is required, not just an optimisation: after replacement no slot
			// points at the vanilla inventory, so a second scan would find none and report false.
			if (STATES.containsKey(menu)) return true;

			class_1661 vanilla = player.method_31548();
			ExtraInventoryStorage extra = ((ExtraInventoryHolder) player).lanribex$getExtraInventory();
			List<Integer> replace = new ArrayList<>(DISPLAYED_SLOT_COUNT);
			for (int menuIndex = 0; menuIndex < menu.field_7761.size(); menuIndex++) {
				class_1735 slot = menu.field_7761.get(menuIndex);
				int inventoryIndex = slot.method_34266();
				// A slot qualifies only if it is backed by the vanilla inventory with index 0 to
				// 35; indexes of 36 and above, and slots of other containers, are skipped.
				if (slot.field_7871 == vanilla && inventoryIndex >= 0 && inventoryIndex < DISPLAYED_SLOT_COUNT) {
					replace.add(menuIndex);
				}
			}

			// Only install when all main-inventory slots were found; otherwise leave the menu untouched.
			if (replace.size() != DISPLAYED_SLOT_COUNT) return false;

			PageState state = new PageState();
			PagedInventoryContainer pages = new PagedInventoryContainer(vanilla, extra, state);
			for (int menuIndex : replace) {
				class_1735 original = menu.field_7761.get(menuIndex);
				// The container index, the two remaining constructor values and field_7874 are all
				// carried over, so only the backing container changes; slot i still maps to index
				// i of whichever storage is selected.
				class_1735 replacement = new class_1735(pages, original.method_34266(), original.field_7873, original.field_7872);
				replacement.field_7874 = original.field_7874;
				menu.field_7761.set(menuIndex, replacement);
			}
			STATES.put(menu, state);
			return true;
		}
	}

	/** Applies one side's authoritative page choice to the shared view container. */
	public static boolean applyAuthoritativePage(class_1657 player, int page) {
		// install runs first, so a page can be applied before any screen has opened; false means
		// the page is invalid or fewer than 36 matching slots exist.
		if (!isValidPage(page) || !install(player)) return false;
		PageState state;
		synchronized (STATES) {
			state = STATES.get(player.field_7498);
		}
		if (state == null) return false;
		state.setPage(page);
		return true;
	}

	/** Applies the page and, on the server, broadcasts the resulting slot changes. */
	public static boolean selectPage(class_1657 player, int page) {
		if (!applyAuthoritativePage(player, page)) return false;
		// Only when field_9236 is false is the menu update sent; otherwise the state change alone
		// alters what the slots return.
		if (!player.method_37908().field_9236) player.field_7498.method_37420();
		return true;
	}

	public static int currentPage(class_1657 player) {
		// If the menu cannot be paged, the method reports page 0.
		if (!install(player)) return VANILLA_PAGE;
		synchronized (STATES) {
			PageState state = STATES.get(player.field_7498);
			return state == null ? VANILLA_PAGE : state.page();
		}
	}

	/**
	 * Unlike the other lookups this never installs, so a menu without state is left untouched.
	 */
	public static void resetPage(class_1657 player) {
		synchronized (STATES) {
			PageState state = STATES.get(player.field_7498);
			if (state != null) state.setPage(VANILLA_PAGE);
		}
	}

	static final class PageState {
		/**
		 * The field is volatile because the container reads it on every slot access without taking
		 * the map lock.
		 */
		private volatile int page = VANILLA_PAGE;

		int page() {
			return page;
		}

		void setPage(int page) {
			this.page = page;
		}
	}
}
