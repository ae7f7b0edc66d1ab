/* Stand-in for Fabric API's ScreenEvents: a screen is about to be set up. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {

    public static final Event<BeforeInit> BEFORE_INIT = new Event<>();

    private ScreenEvents() {
    }

    public interface BeforeInit {
        void beforeInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
