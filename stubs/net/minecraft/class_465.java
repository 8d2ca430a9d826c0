// Stand-in for Minecraft's HandledScreen / AbstractContainerScreen (class_465): a menu shown at
// left/top from the window and image size; slot clicks and number keys reach the client's menu
// and the server's open menu; closing also closes the menu on the server.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2776;
    protected int field_2800;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    private class_1735 hoveredSlot;

    protected class_465(T menu) {
        field_2797 = menu;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        hoveredSlot = slotAt(mouseX, mouseY);
    }

    @Override
    public void method_25393() {
    }

    @Override
    public void method_25432() {
        field_2797.method_7595(field_22787.field_1724);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot != null) {
            clickSlot(slot.field_7874, button, class_1713.field_7790);
        }
        return slot != null;
    }

    /** Keys 1 to 9 (codes 49 to 57) over a slot swap it with that hotbar slot. */
    @Override
    public boolean keyPressed(int keyCode) {
        if (hoveredSlot == null || keyCode < 49 || keyCode > 57) {
            return false;
        }
        clickSlot(hoveredSlot.field_7874, keyCode - 49, class_1713.field_7791);
        return true;
    }

    @Override
    public void close() {
        field_22787.method_1562().player.closeContainer();
        super.close();
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873;
            double y = mouseY - field_2800 - slot.field_7872;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) {
                return slot;
            }
        }
        return null;
    }

    /** The client predicts the click; the server applies it to its open menu and sends back what differs. */
    private void clickSlot(int slotId, int button, class_1713 clickType) {
        field_2797.method_7593(slotId, button, clickType, field_22787.field_1724);
        class_3222 server = field_22787.method_1562().player;
        server.field_7512.method_7593(slotId, button, clickType, server);
        server.field_7512.method_7623();
    }
}
