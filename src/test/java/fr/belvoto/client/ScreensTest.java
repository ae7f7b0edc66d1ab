/*
 * Opens the zone map with M and the grimoire with G in played sessions. The map test feeds a WFMAP
 * line, then drags, recentres with C and zooms with the wheel, reading back where "Ville" and the
 * hover readout are drawn. The grimoire test picks a class, rebinds the first ability key, and
 * checks that the binding is saved to options.txt and used by the next session in the same folder.
 */
package fr.belvoto.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The zone map and the grimoire. */
class ScreensTest {

    @Test
    void mapDrawsTerrainAndZonesAndMovesZoomsRecentresAndCloses() throws Exception {
        // A scroll of 0 at x 420 only moves the cursor 100 px right of where it was, to get the
        // hover readout at that point.
        List<String> out = Play.run("key ENTER", "key M", "tick",
                "overlay WFMAP|C;0;0;150;800;1700|P;p1;Moulin;100;0;W;C;50|H;W;-300;0|A;Allie;50;50", "screenshot",
                "drag 320 180 100 50", "screenshot", "key C", "scroll 320 180 -40", "scroll 420 180 0", "screenshot",
                "scroll 320 180 40", "scroll 420 180 0", "screenshot", "key M");
        List<List<String>> shots = Play.shots(out);
        // Land kind 3 at the middle shade, as the shipped map.bin has it everywhere.
        assertEquals(0xFF8AB25E, ImageIO.read(new File(Play.tagged(out, "screenshot").get(0))).getRGB(1200, 600));
        assertArrayEquals(new int[] {305, 188}, Play.at(shots.get(0), "Ville"));
        assertTrue(Play.drawn(shots.get(0), "QG"));
        assertTrue(Play.drawn(shots.get(0), "mise a jour il y a 0 s"));
        assertFalse(Play.drawn(shots.get(0), "Moulin")); // names only from 0.3 px a block, or on hover
        // The drag of 100 by 50 moves the label by the same amount: 305,188 becomes 405,238.
        assertArrayEquals(new int[] {405, 238}, Play.at(shots.get(1), "Ville"));
        // Zoomed out to the whole map (330 px for 5400 blocks), then in to 3 px a block.
        assertArrayEquals(new int[] {305, 188}, Play.at(shots.get(2), "Ville"));
        // 100 px at 5400 blocks per 330 px is about 1636 blocks, hence X 1636.
        assertTrue(Play.drawn(shots.get(2), "X 1636  Z 0  -  Zone rouge"));
        // At 3 px a block the same 100 px is 33 blocks, and the zone there is green.
        assertTrue(Play.drawn(shots.get(3), "X 33  Z 0  -  Zone verte"));
        assertTrue(Play.drawn(shots.get(3), "Moulin"));
        assertEquals(List.of("MapScreen", "none"), Play.tagged(out, "screen").subList(3, 5));
    }

    @Test
    void grimoireShowsClassesAndRebindsAKey() throws Exception {
        // A fixed folder is shared with the second session below, which reads the options.txt this
        // one writes.
        Path dir = Files.createTempDirectory("belvoto");
        // click 116 95 picks another class (Fendoir), click 531 74 starts listening for a key,
        // shown as ..., and Y binds it; K and Y after the screen closes exercise the new binding.
        List<String> out = Play.run(dir, "key ENTER", "key G", "tick", "screenshot", "click 116 95", "click 531 74",
                "screenshot", "key Y", "click 531 74", "key ESCAPE", "screenshot", "key K", "key Y", "tick");
        List<List<String>> shots = Play.shots(out);
        for (String text : List.of("Tourbillon", "Vue iso", "V", "Carte", "M", "Monture", "H", "Grimoire", "G",
                "Combat", "Z", "R", "X", "C")) {
            assertTrue(Play.drawn(shots.get(0), text), text);
        }
        assertTrue(Play.drawn(shots.get(1), "Fendoir"));
        assertTrue(Play.drawn(shots.get(1), "..."));
        assertTrue(Play.drawn(shots.get(2), "Y"));
        assertFalse(Play.drawn(shots.get(2), "..."));
        // The new key is saved under key_key.belvoto_client.ability1.
        assertTrue(Files.readAllLines(dir.resolve("options.txt")).contains("key_key.belvoto_client.ability1:Y"));
        assertEquals(List.of("GrimoireScreen", "none"), Play.tagged(out, "screen").subList(3, 5));
        // A single cast, slot 00, is expected from the whole session.
        assertEquals(List.of("belvoto:cast hex:00"), Play.tagged(out, "send").stream()
                .filter(s -> s.startsWith("belvoto:cast")).toList());
        // The overlay line marks the point between the R and Y presses in the output, so the
        // filtered lines show that R sent nothing and Y cast slot 00.
        List<String> next = Play.run(dir, "key ENTER", "key R", "tick", "overlay now Y", "key Y", "tick"); // next start
        assertEquals(List.of("[actionbar] now Y", "[send] belvoto:cast hex:00"), next.stream()
                .filter(l -> l.startsWith("[actionbar]") || l.startsWith("[send] belvoto:cast")).toList());
    }
}
