/*
 * Sets up the Belvoto title flow. init loads BelvotoConfig, starts UpdateChecker, adds the
 * configured server to the saved server list once the client starts, and replaces any class_442
 * screen with WfTitleScreen. savedServer returns the list entry for BelvotoConfig.server,
 * creating and saving it when missing. connect passes that entry to class_412.method_36877.
 * overlay draws the heading and, when UpdateChecker flags an update, a banner naming
 * UpdateChecker.latest.
 */
package fr.belvoto.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;

/**
 * Écran titre Belvoto (client) : serveur par défaut dans la liste et
 * remplacement de l'ecran titre.
 */
final class TitleHook {

    private TitleHook() {
    }

    static void init() {
        BelvotoConfig.load();
        UpdateChecker.start();

        // Ajoute le serveur Belvoto a la liste s'il n'y est pas.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            try {
                class_641 list = new class_641(client);
                list.method_2981();
                // An entry is added and the list saved only when the lookup by
                // BelvotoConfig.server returns null, so repeated starts add no duplicate.
                if (list.method_44295(BelvotoConfig.server) == null) {
                    list.method_2988(new class_642(BelvotoConfig.name, BelvotoConfig.server,
                            class_642.class_8678.field_45611), false);
                    list.method_2987();
                }
            } catch (RuntimeException ignored) {
                // Liste de serveurs illisible : on ne force rien.
            }
        });

        // Remplace l'ecran titre de Minecraft par WfTitleScreen.
        ScreenEvents.BEFORE_INIT.register((client, screen, w, h) -> {
            if (screen instanceof class_442) {
                // The swap is queued with execute and rechecks that client.field_1755 is still a
                // class_442, so a screen that changed in the meantime is left alone.
                client.execute(() -> {
                    if (client.field_1755 instanceof class_442) {
                        client.method_1507(new WfTitleScreen());
                    }
                });
            }
        });
    }

    /** Serveur Belvoto sauvegarde (cree au besoin), pour passer a la connexion. */
    static class_642 savedServer(class_310 client) {
        try {
            class_641 list = new class_641(client);
            list.method_2981();
            class_642 data = list.method_44295(BelvotoConfig.server);
            if (data == null) {
                data = new class_642(BelvotoConfig.name, BelvotoConfig.server, class_642.class_8678.field_45611);
                list.method_2988(data, false);
                list.method_2987();
            }
            return data;
        } catch (RuntimeException e) {
            return new class_642(BelvotoConfig.name, BelvotoConfig.server, class_642.class_8678.field_45611);
        }
    }

    private static void connect(class_310 client, class_437 parent) {
        class_412.method_36877(parent, client,
                class_639.method_2950(BelvotoConfig.server), savedServer(client), false, null);
    }

    private static void overlay(class_332 g, int w) {
        class_327 font = class_310.method_1551().field_1772;
        g.method_25300(font, "BELVOTO  \u00b7  Gardiens contre Colons", w / 2, 6, 0xFFC9A24B);
        if (UpdateChecker.updateAvailable) {
            String msg = "Mise a jour disponible : " + UpdateChecker.latest + "  (reinstallez le pack Belvoto)";
            int tw = font.method_1727(msg) + 14;
            // The banner is centered, as wide as the text plus 14 px, with a 3 px stripe on its
            // left edge.
            int x = w / 2 - tw / 2;
            g.method_25294(x, 18, x + tw, 34, 0xCC000000);
            g.method_25294(x, 18, x + 3, 34, 0xFFF2D94E);
            g.method_25300(font, msg, w / 2, 22, 0xFFF2D94E);
        }
    }
}
