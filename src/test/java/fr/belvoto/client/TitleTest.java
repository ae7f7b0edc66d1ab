/*
 * Plays the title screen, the client config and the update check through Play, asserting on the
 * printed screen changes, connections, saved files and drawn texts. The config test reuses one
 * temp folder across several runs, because each run reads what the previous one wrote. The update
 * test serves a manifest from a local HTTP server, points the config at it, and reads the banner
 * that the title screen draws once UpdateChecker's background check has run.
 */
package fr.belvoto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

/** Title screen, client config, saved server list and update check. */
class TitleTest {

    @Test
    void titleScreenButtonsEnterAndEscape() throws Exception {
        // Two buttons open other screens and ESCAPE returns to WfTitleScreen each time; ENTER
        // connects to the configured server, a disconnect goes back through class_442 to
        // WfTitleScreen, and click 320 175 stops the game.
        List<String> out = Play.run("key ESCAPE", "scroll 236 208 0", "screenshot", "click 268 149", "key ESCAPE",
                "click 370 149", "key ESCAPE", "key ENTER", "disconnect", "click 320 175", "tick");
        List<String> shot = Play.shots(out).get(0);
        for (String text : List.of("HORDEFALL", "JOUER", "Multijoueur", "Options", "Quitter", "Mage")) {
            assertTrue(Play.drawn(shot, text), text);
        }
        assertEquals(List.of("class_442", "WfTitleScreen", "class_500", "WfTitleScreen", "class_429", "WfTitleScreen",
                "none", "class_442", "WfTitleScreen"), Play.tagged(out, "screen"));
        assertEquals(List.of("localhost:25565"), Play.tagged(out, "connect"));
        assertEquals(3, Play.tagged(out, "sound").size());
        // The stop line carries no text beyond its tag; strip removes the trailing space.
        assertEquals(List.of(""), Play.tagged(out, "stop").stream().map(String::strip).toList());
    }

    @Test
    void configIsWrittenWithDefaultsThenReadTrimmedAndAddedOnceToTheServerList() throws Exception {
        Path dir = Files.createTempDirectory("belvoto");
        // A run with no commands still writes the default config.
        Play.run(dir);
        Path file = dir.resolve("config/belvoto_client.properties");
        Properties written = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            written.load(in);
        }
        assertEquals("localhost:25565", written.getProperty("server"));
        assertEquals("Belvoto", written.getProperty("name"));
        // manifest is written empty, so it will be derived from server; title is absent until set.
        assertEquals("", written.getProperty("manifest"));
        assertNull(written.getProperty("title"));

        // Spaces around keys and values are trimmed, and the title is drawn upper-cased.
        Files.writeString(file, "server = play.belvoto.test:25570 \ntitle =  Mon Titre \n");
        List<String> out = Play.run(dir, "screenshot", "key ENTER");
        assertTrue(Play.drawn(Play.shots(out).get(0), "MON TITRE"));
        assertEquals(List.of("play.belvoto.test:25570"), Play.tagged(out, "connect"));
        // A further run with the same server must not add it again: servers.txt keeps the first
        // run's default and the new server once each, with name and address separated by a tab.
        Play.run(dir);
        assertEquals(List.of("Belvoto\tlocalhost:25565", "Belvoto\tplay.belvoto.test:25570"),
                Files.readAllLines(dir.resolve("servers.txt")));
    }

    @Test
    void updateBannerNamesANewerVersionFromTheManifest() throws Exception {
        String banner = "Mise a jour disponible : 9.9.9  (reinstallez le pack Belvoto)";
        // A belvoto_client line that differs from the installed version gives the banner, and
        // other lines are ignored.
        assertTrue(banners("belvoto_client=9.9.9\nautre=1.0\n").contains(banner));
        // The same version, a manifest without the line, or no manifest at all each give no
        // banner.
        assertFalse(banners("belvoto_client=" + Play.VERSION + "\n").stream().anyMatch(t -> t.startsWith("Mise a jour")));
        assertFalse(banners("autre=9.9.9\n").stream().anyMatch(t -> t.startsWith("Mise a jour")));
        assertFalse(banners(null).stream().anyMatch(t -> t.startsWith("Mise a jour")));
    }

    /** Texts of the title screen once the manifest (null: nothing listening) has been read. */
    private static List<String> banners(String manifest) throws Exception {
        // Port 0 lets the system choose a free port; the server is bound even when it is not
        // started, so the port can still be written into the config.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/manifest.txt", exchange -> {
            // Reached only once the server is started, which happens only for a non-null manifest.
            byte[] body = manifest.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        int port = server.getAddress().getPort();
        if (manifest != null) {
            server.start();
        }
        try {
            Path dir = Files.createTempDirectory("belvoto");
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/belvoto_client.properties"),
                    "manifest=http://127.0.0.1:" + port + "/manifest.txt\n");
            // The check runs in the background, so the screenshot waits first, longer when a
            // banner is expected.
            return Play.shots(Play.run(dir, manifest != null && manifest.contains("9.9.9") ? "wait 1500" : "wait 800",
                    "screenshot")).get(0).stream()
                    .map(t -> t.split(" ", 3)[2]).toList();
        } finally {
            server.stop(0);
        }
    }
}
