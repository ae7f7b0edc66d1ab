/*
 * Plays whole sessions through Play.run and checks the HUD in two ways: the "X Y text" entries
 * that Play.shots groups per screenshot, and raw pixels read back from the saved images. Shots are
 * indexed by their order in the session, so adding or removing a "screenshot" command shifts every
 * later index. The shared RUN line feeds the run HUD in two tests, and what an overlay line set is
 * still shown by later screenshots of the same session.
 */
package fr.belvoto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The HUD: hotbar and bars, the status line, the ability slots and the run. */
class HudTest {

    /**
     * Run line used by two tests; runHudShowsTheWaveTimerXpAndSpellBar checks how it renders, for
     * example its leading 3 and 20 come out as "MANCHE 3/20".
     */
    private static final String RUN = "overlay WFRUN|3;20;25;14;2;5;12;7;1;F;1;boule_de_feu:40:100;10:50;0:400:Rage";

    /**
     * Counts the texts of one shot whose text part equals the string exactly; unlike Play.count,
     * which compares whole lines, it ignores the X Y prefix, so one text drawn at two places
     * counts 2.
     */
    private static long count(List<String> shot, String text) {
        return shot.stream().filter(t -> t.split(" ", 3)[2].equals(text)).count();
    }

    /** A pixel of a screenshot, RGB, in window pixels (twice the GUI's). */
    private static int rgb(List<String> out, int shot, int x, int y) throws Exception {
        // The shot index counts only the "screenshot" output lines, and the alpha byte is masked
        // off so expected values are plain 0xRRGGBB.
        return ImageIO.read(new File(Play.tagged(out, "screenshot").get(shot))).getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void hudReplacesTheVanillaPartsAndHidesTheBossBarDuringARun() throws Exception {
        String waits = "wait 100\nwait 100\nwait 100\nwait 100"; // flash over: each frame counts at most 0.1 s
        // Shot order: 0 just after joining, 1 right after the first player command, 2 after the
        // items and four 0.1 s waits, 3 another 0.4 s later, 4 after the run line and 60 ticks.
        List<String> out = Play.run("key ENTER", "screenshot", "player 12 8 7", "screenshot", waits, "player 5 8 7",
                "item 2 minecraft:diamond 12", "item offhand minecraft:bow 1", "select 2", waits, "screenshot",
                "wait 400", "screenshot", RUN, "tick 60", "screenshot");
        List<List<String>> shots = Play.shots(out);
        for (String gone : List.of("hotbar", "armor_bar", "health_bar", "food_bar", "info_bar", "experience_level",
                "held_item_tooltip")) {
            assertFalse(Play.drawn(shots.get(0), "minecraft:" + gone), gone);
        }
        assertTrue(Play.drawn(shots.get(0), "minecraft:crosshair"));
        assertTrue(Play.drawn(shots.get(0), "minecraft:boss_bar"));
        assertEquals(2, count(shots.get(0), "20")); // health and hunger
        assertFalse(shots.get(0).stream().anyMatch(t -> t.contains("\u2748")));
        assertEquals(0xC9A24B, rgb(out, 0, 444, 668));
        assertTrue((rgb(out, 1, 610, 656) >> 8 & 0xFF) > 0x80); // the loss flashes the red bar white
        // Exact positions and texts in shot 2, taken after "player 5 8 7", twelve diamonds in slot
        // 2 and the offhand bow; any layout change moves these coordinates and fails here.
        for (String text : List.of("309 325 5", "326 325 8", "222 317 \u27487", "273 345 12")) {
            assertTrue(shots.get(2).contains(text), text);
        }
        assertEquals(0xC9A24B, rgb(out, 2, 532, 668)); // the third slot's ring
        assertEquals(0x8B8B8B, rgb(out, 2, 542, 680)); // its diamond
        assertEquals(0x8B8B8B, rgb(out, 2, 402, 680)); // the offhand's bow
        assertTrue((rgb(out, 2, 528, 656) & 0xFF) > 0x60); // the pale ghost of the lost health
        // The green channel is sampled in shots 2 and 3, 0.4 s apart, and the larger value is
        // kept, so the check holds whichever phase of the pulse either shot lands on.
        assertTrue(Math.max(rgb(out, 2, 610, 656) >> 8 & 0xFF, rgb(out, 3, 610, 656) >> 8 & 0xFF) > 0x60); // pulse
        // Shot 4 follows the run line: boss bar and crosshair are gone, and the health figure 5
        // from the last player command is still drawn.
        assertFalse(Play.drawn(shots.get(4), "minecraft:boss_bar"));
        assertFalse(Play.drawn(shots.get(4), "minecraft:crosshair")); // the aim cursor instead
        assertTrue(Play.drawn(shots.get(4), "5"));
        assertFalse(Play.drawn(shots.get(4), "8")); // no hunger during a run
    }

    @Test
    void statusLineIsConsumedAndDrawnWithABannerOnZoneChange() throws Exception {
        // Lines in the status form are taken by the HUD rather than shown in the action bar, so
        // "Bonjour" is the only actionbar line expected.
        List<String> out = Play.run("key ENTER", "overlay Zone verte | Gardiens | 120 silver", "overlay Bonjour",
                "wait 450", "screenshot", "overlay Zone verte | Gardiens | 130 silver", "screenshot",
                "overlay Zone rouge | Gardiens du nord | 1200 silver", "screenshot");
        assertEquals(List.of("Bonjour"), Play.tagged(out, "actionbar"));
        List<List<String>> shots = Play.shots(out);
        for (String text : List.of("Zone verte", "Zone sure", "Gardiens", "120 silver")) {
            assertTrue(Play.drawn(shots.get(0), text), text);
        }
        // The same zone again with new silver draws the zone name only once, so no banner appears
        // for a repeat of the current zone.
        assertEquals(1, count(shots.get(1), "Zone verte"));
        assertTrue(Play.drawn(shots.get(1), "130 silver"));
        // A change to Zone rouge draws its name twice, against once in shot 1, and also draws the
        // "PvP - FULL LOOT" line twice.
        assertEquals(2, count(shots.get(2), "Zone rouge"));
        assertEquals(2, count(shots.get(2), "PvP - FULL LOOT"));
        // The silver line must sit at least 6 px below the longer guild name.
        assertTrue(Play.at(shots.get(2), "1200 silver")[1] >= Play.at(shots.get(2), "Gardiens du nord")[1] + 6);
    }

    @Test
    void abilitySlotsShowCooldownLockAndKeys() throws Exception {
        List<String> shot = Play.shots(Play.run("key ENTER",
                "overlay WFAB|Epee;4;50|0;Tourbillon;3000;6000;0|1;Charge;0;10000;3|2;Garde;0;18000;6", "screenshot")).get(0);
        // "Epee · 4" joins the weapon name and its number; R, X and C are drawn as the slot keys
        // and Nv6 for the slot whose entry ends in 6.
        for (String text : List.of("Epee \u00b7 4", "R", "X", "C", "Nv6")) {
            assertTrue(Play.drawn(shot, text), text);
        }
        assertFalse(Play.drawn(shot, "Nv3"));
        // Slot 0 arrives with 3000 ms left, so its countdown reads 2.x or 3.x seconds depending on
        // how much time passes before the screenshot.
        assertTrue(shot.stream().anyMatch(t -> t.split(" ", 3)[2].matches("[23]\\.\\d")), shot.toString());
    }

    @Test
    void runHudShowsTheWaveTimerXpAndSpellBar() throws Exception {
        // The second line keeps wave 3 but has 0 where the first had 20 and B instead of F, which
        // turns the header into "MANCHE 3  -  SANS FIN", shows BOUTIQUE and removes the spell bar.
        List<String> out = Play.run("key ENTER", RUN, "screenshot", "overlay WFRUN|3;0;25;14;2;5;12;7;0;B;0", "screenshot");
        List<List<String>> shots = Play.shots(out);
        for (String text : List.of("MANCHE 3/20   DANGER 1", "00:25", "Niv 2", "14 materiaux",
                "Amelioration a choisir en fin de manche (x1)", "COMPETENCES", "Boule de feu", "2", "auto", "Rage",
                "clic droit / R", "Dash", "X / F")) {
            assertTrue(Play.drawn(shots.get(0), text), text);
        }
        assertTrue(Play.drawn(shots.get(1), "MANCHE 3  -  SANS FIN"));
        assertTrue(Play.drawn(shots.get(1), "BOUTIQUE"));
        assertFalse(Play.drawn(shots.get(1), "Boule de feu"));
    }
}
