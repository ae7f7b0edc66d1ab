/*
 * Covers what passes between client and server: the title screen swap at start, the hello sent on
 * joining, hero skin payloads and the keys that send casts or commands. Expected messages are
 * rebuilt inside the test, such as the hello from the mod version and an HMAC over the player id,
 * so a change on either side shows up as a mismatch.
 */
package fr.belvoto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/** Start, join handshake, hero skins and the keys that talk to the server. */
class NetworkTest {

    @Test
    void startReplacesTheTitleScreenAndRegistersTheServerPayloads() throws Exception {
        List<String> out = Play.run("payload belvoto:skin *;-", "payload belvoto:other x");
        // Before any key is pressed, class_442 is shown and then replaced by WfTitleScreen; a
        // payload id with no receiver is reported as an error line, and the skin payload is not.
        assertEquals(List.of("[screen] class_442", "[screen] WfTitleScreen"), out.subList(0, 2));
        assertEquals(List.of("payload belvoto:other x: java.lang.IllegalStateException: no codec or receiver for belvoto:other"),
                Play.tagged(out, "error"));
    }

    @Test
    void joinSendsHelloNowAndSixtyTicksLaterUnlessDisconnected() throws Exception {
        // The key is the text of the bundled resource, trimmed, so a trailing newline in the file
        // does not change the MAC.
        String key = new String(Play.class.getResourceAsStream("/belvoto.secret").readAllBytes(), StandardCharsets.UTF_8).trim();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String hello = "belvoto:hello " + Play.VERSION + "|"
                + HexFormat.of().formatHex(mac.doFinal(Play.PLAYER.getBytes(StandardCharsets.UTF_8)));
        // 64 lowercase hex digits are the 32 bytes of an HMAC-SHA256.
        assertTrue(hello.matches("belvoto:hello .+\\|[0-9a-f]{64}"));

        // 59 ticks after joining, only the immediate hello has gone out; the second arrives at
        // tick 60, another 60 ticks adds none, and a disconnect before tick 60 cancels the second.
        assertEquals(List.of(hello), Play.tagged(Play.run("key ENTER", "tick 59"), "send"));
        assertEquals(List.of(hello, hello), Play.tagged(Play.run("key ENTER", "tick 60", "tick 60"), "send"));
        assertEquals(List.of(hello), Play.tagged(Play.run("key ENTER", "tick 30", "disconnect", "tick 60"), "send"));
    }

    @Test
    void heroSkinsSetResetAndRemoveThePlayersTexture() throws Exception {
        List<String> status = Play.tagged(Play.run("key ENTER",
                "payload belvoto:skin " + Play.PLAYER + ";mage\\nnot-a-uuid;brute", "status",
                "payload belvoto:skin " + Play.PLAYER + ";-", "status",
                "payload belvoto:skin " + Play.PLAYER + ";ombre", "payload belvoto:skin *;x", "status",
                "payload belvoto:skin " + Play.PLAYER + ";ombre", "disconnect", "key ENTER", "status"), "player");
        // The first payload sets this player to mage, drawn with the WIDE model.
        assertTrue(status.get(0).endsWith("skin belvoto:skins/mage WIDE"), status.get(0));
        // Removal with -, clearing with *;x and a reconnect each return the player to the default
        // slim texture.
        for (String reset : status.subList(1, 4)) {
            assertTrue(reset.endsWith("skin minecraft:entity/player/slim/alex SLIM"), reset);
        }
    }

    @Test
    void abilityAndGameKeysSpeakToTheServerOnlyWithoutAScreen() throws Exception {
        List<String> out = Play.run("key ENTER", "tick 20", "key R", "key X", "key C", "key H", "key K", "key B",
                "key J", "tick", "key M", "key C", "key H", "tick", "key R", "tick");
        // Casts carry their slot as a one-byte hex value; four are expected, 00 to 03, in press
        // order.
        assertEquals(List.of("belvoto:cast hex:00", "belvoto:cast hex:01", "belvoto:cast hex:02", "belvoto:cast hex:03"),
                Play.tagged(out, "send").stream().filter(s -> s.startsWith("belvoto:cast")).toList());
        // Five commands are expected in press order from the keys pressed before M.
        assertEquals(List.of("manche dash", "manche capacite", "manche sorts", "manche boutique", "manche succes"),
                Play.tagged(out, "command"));
    }
}
