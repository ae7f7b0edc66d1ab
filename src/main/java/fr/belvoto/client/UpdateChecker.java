package fr.belvoto.client;

import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.Properties;

/**
 * Verification de mise a jour du pack : lit une fois, en arriere-plan, le
 * manifeste (BelvotoConfig.manifest), une ligne "id du mod=version" par mod.
 */
public final class UpdateChecker {

    /** Vrai quand le manifeste annonce une autre version que celle installee. */
    public static volatile boolean updateAvailable;
    /** Version annoncee par le manifeste. */
    public static volatile String latest = "";

    private UpdateChecker() {}

    /** Lance la verification sur un thread daemon : l'ecran titre n'attend jamais. */
    static void start() {
        Thread thread = new Thread(UpdateChecker::check, "belvoto-update-check");
        thread.setDaemon(true);
        thread.start();
    }

    private static void check() {
        try {
            URLConnection conn = URI.create(BelvotoConfig.manifest).toURL().openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            Properties manifest = new Properties();
            try (InputStream in = conn.getInputStream()) {
                manifest.load(in);
            }
            String version = manifest.getProperty("belvoto_client");
            if (version == null) {
                return; // pas de ligne pour ce mod : pas de bandeau
            }
            latest = version.trim();
            updateAvailable = !latest.equals(BelvotoClient.version());
        } catch (Exception ignored) {
            // Serveur injoignable ou manifeste absent : pas de bandeau.
        }
    }
}
