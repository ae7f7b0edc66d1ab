/* Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order. Each vanilla layer stands as a
 * marker that writes its id, so that a removed or replaced layer shows. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class HudElementRegistry {

    private static final Map<class_2960, HudElement> LAYERS = new LinkedHashMap<>();

    static {
        int y = 0;
        for (class_2960 id : VanillaHudElements.ALL) {
            int row = y += 10;
            LAYERS.put(id, (g, t) -> g.method_51433(class_310.method_1551().field_1772, id.toString(),
                    g.method_51421() - 130, row, 0xFF808080, false));
        }
    }

    private HudElementRegistry() {
    }

    public static void removeElement(class_2960 id) {
        LAYERS.remove(id);
    }

    public static void replaceElement(class_2960 id, Function<HudElement, HudElement> replacer) {
        LAYERS.computeIfPresent(id, (k, original) -> replacer.apply(original));
    }

    public static void addLast(class_2960 id, HudElement element) {
        LAYERS.put(id, element);
    }

    public static Collection<HudElement> elements() {
        return LAYERS.values();
    }
}
