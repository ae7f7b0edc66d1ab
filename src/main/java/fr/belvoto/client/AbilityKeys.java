package fr.belvoto.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2817;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

/** Les 3 touches de capacite + la touche de monture (liaison + envoi au serveur). */
final class AbilityKeys {

    private static final class_304[] KEYS = new class_304[4];
    /**
     * Indices 0-2 are ability slots and 3 is the mount key; DEFAULTS and IDS must stay in that
     * order.
     */
    private static final int[] DEFAULTS = {GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_H};
    private static final String[] IDS = {"ability1", "ability2", "ability3", "mount"};

    private AbilityKeys() {}

    static void init() {
        for (int i = 0; i < KEYS.length; i++) {
            KEYS[i] = KeyBindingHelper.registerKeyBinding(new class_304(
                    "key.belvoto_client." + IDS[i], DEFAULTS[i], IsoCamera.category));
        }

        // Au tick client : chaque appui envoie le slot au serveur, seulement en
        // jeu et sans ecran ouvert.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Slot 3 (the mount key) is also sent as a cast payload with value 3.
            for (int slot = 0; slot < KEYS.length; slot++) {
                // Loops until all queued presses are drained, so presses made while a screen is
                // open are dropped rather than replayed later.
                while (KEYS[slot].method_1436()) {
                    if (client.field_1755 == null && client.field_1724 != null && client.method_1562() != null) {
                        client.method_1562().method_52787(new class_2817(new CastPayload((byte) slot)));
                    }
                }
            }
        });
    }

    static class_304 ability(int slot) {
        return KEYS[slot];
    }

    static class_304 mount() {
        return KEYS[3];
    }

    /** Libelle court de la touche (ex. "R") pour le slot. */
    static String label(int slot) {
        String s = KEYS[slot].method_16007().getString();
        // Truncated to three characters so long key names fit inside a 22 px slot.
        return s.length() > 3 ? s.substring(0, 3) : s;
    }
}
