/*
 * Sends a server menu as JSON through the belvoto:menu payload, clicks and presses keys on it,
 * then checks the screen it opens, the belvoto:menuclick messages sent back and the sounds played.
 */
package fr.belvoto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The menu the server describes. */
class MenuTest {

    /**
     * %s is the title, which is drawn upper-cased; the cards sit at slots 3 and 5 with 5 locked,
     * and the button at slot 9 carries the Pret label.
     */
    private static final String MENU = "{\"k\":\"SHOP\",\"t\":\"%s\",\"sub\":\"Choisissez\",\"cards\":["
            + "{\"s\":3,\"n\":\"Epee\",\"c\":16777215,\"mat\":\"iron_sword\",\"l\":[{\"t\":\"Une epee\",\"c\":11184810}]},"
            + "{\"s\":5,\"n\":\"Arc\",\"c\":16777215,\"mat\":\"bow\",\"lock\":1,\"l\":[]}],"
            + "\"btns\":[{\"s\":9,\"n\":\"Pret\",\"c\":65280,\"b\":\"ready\",\"l\":[{\"t\":\"Lancer\",\"c\":16777215}]}],"
            + "\"info\":{\"s\":0,\"n\":\"Infos\",\"c\":16777215,\"l\":[{\"t\":\"Ligne d'info\",\"c\":16777215}]}}";

    @Test
    void menuOpensRefreshesSendsClicksAndCloses() throws Exception {
        // The first card, the locked card and the button are each tried by mouse and then by key
        // 1, key 2 and ENTER, and the locked card sends nothing either way; ESCAPE sends x, the
        // refresh to Forge keeps the screen open, and CLOSE shuts the reopened one.
        List<String> out = Play.run("key ENTER", "payload belvoto:menu " + MENU.formatted("Boutique"), "screenshot",
                "click 334 186", "click 471 186", "click 402 266", "key 1", "key 2", "key ENTER",
                "payload belvoto:menu " + MENU.formatted("Forge"), "screenshot", "key ESCAPE",
                "payload belvoto:menu " + MENU.formatted("Boutique"), "payload belvoto:menu {\"k\":\"CLOSE\"}");
        List<List<String>> shots = Play.shots(out);
        for (String text : List.of("BOUTIQUE", "Infos", "Ligne d'info", "Epee", "Une epee", "Arc", "PRET  [Entree]", "1")) {
            assertTrue(Play.drawn(shots.get(0), text), text);
        }
        assertTrue(Play.drawn(shots.get(1), "FORGE"));
        assertEquals(List.of("none", "WfMenuScreen", "none", "WfMenuScreen", "none"), Play.tagged(out, "screen").subList(2, 7));
        assertEquals(List.of("c:3", "c:9", "c:3", "c:9", "x"), Play.tagged(out, "send").stream()
                .filter(s -> s.startsWith("belvoto:menuclick ")).map(s -> s.substring(18)).toList());
        // Four sounds, as many as the card and button clicks sent.
        assertEquals(4, Play.tagged(out, "sound").size());
    }
}
