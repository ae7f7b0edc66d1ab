/* Stand-in for Fabric API's VanillaHudElements: the ids of the vanilla HUD layers, in drawing order. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.List;

import net.minecraft.class_2960;

public final class VanillaHudElements {

    public static final class_2960 CROSSHAIR = class_2960.method_60654("crosshair");
    public static final class_2960 HOTBAR = class_2960.method_60654("hotbar");
    public static final class_2960 ARMOR_BAR = class_2960.method_60654("armor_bar");
    public static final class_2960 HEALTH_BAR = class_2960.method_60654("health_bar");
    public static final class_2960 FOOD_BAR = class_2960.method_60654("food_bar");
    public static final class_2960 INFO_BAR = class_2960.method_60654("info_bar");
    public static final class_2960 EXPERIENCE_LEVEL = class_2960.method_60654("experience_level");
    public static final class_2960 HELD_ITEM_TOOLTIP = class_2960.method_60654("held_item_tooltip");
    public static final class_2960 BOSS_BAR = class_2960.method_60654("boss_bar");

    /**
     * Only nine layers appear here, while Fabric API names more vanilla layers, such as the chat
     * and the status effects.
     */
    static final List<class_2960> ALL = List.of(CROSSHAIR, HOTBAR, ARMOR_BAR, HEALTH_BAR, FOOD_BAR, INFO_BAR,
            EXPERIENCE_LEVEL, HELD_ITEM_TOOLTIP, BOSS_BAR);

    private VanillaHudElements() {
    }
}
