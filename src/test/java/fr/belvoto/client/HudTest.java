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

    private static final String RUN = "overlay WFRUN|3;20;25;14;2;5;12;7;1;F;1;boule_de_feu:40:100;10:50;0:400:Rage";

    private static long count(List<String> shot, String text) {
        return shot.stream().filter(t -> t.split(" ", 3)[2].equals(text)).count();
    }

    @Test
    void hudReplacesTheVanillaPartsAndHidesTheBossBarDuringARun() throws Exception {
        List<String> out = Play.run("key ENTER", "screenshot", RUN, "tick 60", "screenshot");
        List<List<String>> shots = Play.shots(out);
        for (String gone : List.of("hotbar", "armor_bar", "health_bar", "food_bar", "info_bar", "experience_level",
                "held_item_tooltip")) {
            assertFalse(Play.drawn(shots.get(0), "minecraft:" + gone), gone);
        }
        assertTrue(Play.drawn(shots.get(0), "minecraft:crosshair"));
        assertTrue(Play.drawn(shots.get(0), "minecraft:boss_bar"));
        assertEquals(2, count(shots.get(0), "20")); // health and hunger
        assertEquals(0xFFC9A24B, ImageIO.read(new File(Play.tagged(out, "screenshot").get(0))).getRGB(444, 668));
        assertFalse(Play.drawn(shots.get(1), "minecraft:boss_bar"));
        assertFalse(Play.drawn(shots.get(1), "minecraft:crosshair")); // the aim cursor instead
        assertEquals(1, count(shots.get(1), "20")); // no hunger during a run
    }

    @Test
    void statusLineIsConsumedAndDrawnWithABannerOnZoneChange() throws Exception {
        List<String> out = Play.run("key ENTER", "overlay Zone verte | Gardiens | 120 silver", "overlay Bonjour",
                "wait 450", "screenshot", "overlay Zone verte | Gardiens | 130 silver", "screenshot",
                "overlay Zone rouge | Colons | 80 silver", "screenshot");
        assertEquals(List.of("Bonjour"), Play.tagged(out, "actionbar"));
        List<List<String>> shots = Play.shots(out);
        for (String text : List.of("Zone verte", "Zone sure", "Gardiens", "120 silver")) {
            assertTrue(Play.drawn(shots.get(0), text), text);
        }
        assertEquals(1, count(shots.get(1), "Zone verte"));
        assertTrue(Play.drawn(shots.get(1), "130 silver"));
        assertEquals(2, count(shots.get(2), "Zone rouge"));
        assertEquals(2, count(shots.get(2), "PvP - FULL LOOT"));
        assertTrue(Play.drawn(shots.get(2), "Colons"));
    }

    @Test
    void abilitySlotsShowCooldownLockAndKeys() throws Exception {
        List<String> shot = Play.shots(Play.run("key ENTER",
                "overlay WFAB|Epee;4;50|0;Tourbillon;3000;6000;0|1;Charge;0;10000;3|2;Garde;0;18000;6", "screenshot")).get(0);
        for (String text : List.of("Epee \u00b7 4", "R", "X", "C", "Nv6")) {
            assertTrue(Play.drawn(shot, text), text);
        }
        assertFalse(Play.drawn(shot, "Nv3"));
        assertTrue(shot.stream().anyMatch(t -> t.split(" ", 3)[2].matches("[23]\\.\\d")), shot.toString());
    }

    @Test
    void runHudShowsTheWaveTimerXpAndSpellBar() throws Exception {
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
