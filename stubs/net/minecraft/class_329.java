/* Stand-in for Minecraft 1.21.11's class_329: the in-game HUD; the action bar is printed, the HUD elements drawn in order. */
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

import standin.game.Game;

public class class_329 {

    public void method_1758(class_2561 message, boolean animate) {
        Game.print("actionbar", message.getString());
    }

    public void render(class_332 g) {
        for (HudElement element : HudElementRegistry.elements()) {
            element.render(g, 1f);
        }
    }
}
