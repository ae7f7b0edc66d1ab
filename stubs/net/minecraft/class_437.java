/* Stand-in for Minecraft 1.21.11's class_437: a screen, with the default handling of Escape and closing. */
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {

    protected final class_2561 title;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Sizes the screen, fires ScreenEvents.BEFORE_INIT, then lets the screen set itself up. */
    public void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        for (ScreenEvents.BeforeInit listener : ScreenEvents.BEFORE_INIT.listeners()) {
            listener.beforeInit(client, this, width, height);
        }
        // Only BEFORE_INIT fires in this stub; Fabric also fires ScreenEvents.AFTER_INIT once the
        // screen has set itself up.
        method_25426();
    }

    protected void method_25426() {
    }

    /** Vanilla screens show their title. */
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        g.method_25300(class_310.method_1551().field_1772, title.getString(), field_22789 / 2, 20, 0xFFFFFFFF);
    }

    public boolean method_25402(class_11909 event, boolean doubleClick) {
        return false;
    }

    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        return false;
    }

    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public void method_25432() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }
}
