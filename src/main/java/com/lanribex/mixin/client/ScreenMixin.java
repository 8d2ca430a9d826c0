/*
 * Adds two numbered 20x20 tab buttons to the two inventory screen types, and each button asks the
 * server for one page. Both buttons are created at the end of init. At the start of every render
 * they are repositioned and get their visibility and enabled state from the player's current page.
 * The page is reset when an inventory screen is removed, and also whenever the screen is not an
 * inventory view. The two tab fields stay null on screens of any other type.
 */
package com.lanribex.mixin.client;

import com.lanribex.client.LanriBexClientNetworking;
import com.lanribex.inventory.PlayerInventoryPage;

import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class ScreenMixin {
	@Unique
	private class_4185 lanribex$inventoryTab;

	@Unique
	private class_4185 lanribex$extraTab;

	@Shadow
	protected abstract <T extends class_339> T method_25411(T element);

	@Inject(method = {"init(Lnet/minecraft/client/MinecraftClient;II)V"}, at = @At("TAIL"))
	private void lanribex$addInventoryTabs(class_310 client, int width, int height, CallbackInfo callbackInfo) {
		// The target screen is held as an Object so the instanceof checks test the real screen
		// type rather than the unrelated mixin class.
		Object screen = this;

		if (!(screen instanceof class_490) && !(screen instanceof class_481)) {
			return;
		}

		int[] position = lanribex$positionTabs(screen);
		this.lanribex$inventoryTab = new class_4185(position[0], position[1], 20, 20, new class_2585("1"), button -> {
			LanriBexClientNetworking.requestPage(PlayerInventoryPage.VANILLA_PAGE);
		});
		// The second tab sits 22 pixels right of the first, which leaves a 2 pixel gap between the
		// 20-pixel buttons.
		this.lanribex$extraTab = new class_4185(position[0] + 22, position[1], 20, 20, new class_2585("2"), button -> {
			LanriBexClientNetworking.requestPage(PlayerInventoryPage.EXTRA_PAGE);
		});
		method_25411(this.lanribex$inventoryTab);
		method_25411(this.lanribex$extraTab);
		// The state is applied once right away, so the first frame already shows the correct
		// visibility and enabled flags.
		lanribex$updateTabs(client, screen);
	}

	@Inject(method = "render", at = @At("HEAD"))
	private void lanribex$keepTabsInsideInventory(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo callbackInfo) {
		Object screen = this;

		// The null checks skip screens whose init never created the tabs.
		if (this.lanribex$inventoryTab != null && this.lanribex$extraTab != null && (screen instanceof class_490 || screen instanceof class_481)) {
			lanribex$updateTabs(class_310.method_1551(), screen);
		}
	}

	@Inject(method = "removed", at = @At("HEAD"))
	private void lanribex$resetPageWhenInventoryCloses(CallbackInfo callbackInfo) {
		Object screen = this;

		if (screen instanceof class_490 || screen instanceof class_481) {
			LanriBexClientNetworking.resetPageBecauseInventoryIsHidden();
		}
	}

	@Unique
	private void lanribex$updateTabs(class_310 client, Object screen) {
		// A hidden view also resets the page, so a later view opens on the default page.
		boolean visible = LanriBexClientNetworking.isInventoryView(screen);

		if (!visible) {
			LanriBexClientNetworking.resetPageBecauseInventoryIsHidden();
		}

		int[] position = lanribex$positionTabs(screen);
		this.lanribex$inventoryTab.field_22760 = position[0];
		this.lanribex$inventoryTab.field_22761 = position[1];
		this.lanribex$extraTab.field_22760 = position[0] + 22;
		this.lanribex$extraTab.field_22761 = position[1];
		this.lanribex$inventoryTab.field_22764 = visible;
		this.lanribex$extraTab.field_22764 = visible;

		// The tab of the page already shown is disabled
		int page = client.field_1724 == null ? PlayerInventoryPage.VANILLA_PAGE : PlayerInventoryPage.getPage(client.field_1724);
		// For example, on the extra page the first tab stays clickable and the second is greyed
		// out.
		this.lanribex$inventoryTab.field_22763 = visible && page != PlayerInventoryPage.VANILLA_PAGE;
		this.lanribex$extraTab.field_22763 = visible && page != PlayerInventoryPage.EXTRA_PAGE;
	}

	@Unique
	private int[] lanribex$positionTabs(Object screen) {
		// Only the two inventory screen types reach this method, and the double cast relies on
		// them being class_465 screens.
		HandledScreenAccessor accessor = (HandledScreenAccessor) (class_465) screen;

		if (screen instanceof class_490) {
			// For example, with x=100 and y=50 the first tab sits at (198,112) and the second at
			// (220,112); the other screen type uses offsets 128 and 33 instead.
			return new int[]{accessor.lanribex$getX() + 98, accessor.lanribex$getY() + 62};
		}

		return new int[]{accessor.lanribex$getX() + 128, accessor.lanribex$getY() + 33};
	}
}
