/*
 * Holds the client settings in static fields and fills them from belvoto_client.properties in the
 * Fabric config directory when load() runs. If the file is missing, load() writes one with the
 * current server, name and manifest values. Read and write errors are ignored, so the built-in
 * values stay in force. Trimmed values then replace the fields, and an empty manifest is derived
 * from the server host.
 */
package fr.belvoto.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration CLIENT (config/belvoto_client.properties) : adresse du serveur et
 * manifeste de mise a jour des mods.
 */
public final class BelvotoConfig {

    public static String server = "localhost:25565";
    public static String name = "Belvoto";
    /** Source du manifeste ; par defaut deduite de l'hote du serveur. */
    public static String manifest = "";
    /** Titre affiche sur le menu d'accueil. */
    public static String title = "HORDEFALL";

    private BelvotoConfig() {}

    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("belvoto_client.properties");
        Properties p = new Properties();
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                p.load(in);
            } catch (IOException ignored) {
            }
        } else {
            // title is not written to a new file, so it only changes when someone adds the key by
            // hand.
            p.setProperty("server", server);
            p.setProperty("name", name);
            p.setProperty("manifest", manifest);
            try (OutputStream out = Files.newOutputStream(file)) {
                p.store(out, "Client Belvoto : adresse du serveur et du manifeste de mise a jour");
            } catch (IOException ignored) {
            }
        }
        // Each lookup falls back to the field's current value, so keys missing from the file keep
        // their defaults.
        server = p.getProperty("server", server).trim();
        name = p.getProperty("name", name).trim();
        title = p.getProperty("title", title).trim();
        manifest = p.getProperty("manifest", manifest).trim();
        if (manifest.isEmpty()) {
            String host = server.contains(":") ? server.substring(0, server.lastIndexOf(':')) : server;
            manifest = "http://" + host + ":8101/manifest.txt";
        }
    }
}
