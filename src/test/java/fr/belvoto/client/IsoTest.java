/*
 * Drives the camera and the cursor through Play and reads back the [camera], [player], [entity]
 * and [actionbar] lines that the "status" commands and view changes print, comparing yaw, pitch,
 * camera distance, field of view and the name and glow flags of entities. Each list is indexed in
 * the order of the status commands, so inserting one shifts every later check.
 */
package fr.belvoto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Isometric view, aiming with the cursor and the combat / construction toggle. */
class IsoTest {

    @Test
    void isoStartsByItselfTogglesAndPausesUnderGround() throws Exception {
        // The view turns isometric by itself somewhere between tick 19 and tick 47 after joining,
        // V toggles it, and blocks at x 0 z 0 at heights 66 and 67 switch to "Sous terre" until
        // both are cleared, while the block at 75 stays in place when the view returns.
        List<String> out = Play.run("key ENTER", "tick 19", "status", "tick 28", "status", "key V", "tick 30", "status",
                "key V", "tick 30", "block 0 66 0", "block 0 67 0", "tick", "block 0 75 0", "tick",
                "block 0 66 0 air", "tick 30", "status", "block 0 67 0 air", "tick 30", "status");
        List<String> camera = Play.tagged(out, "camera");
        List<String> player = Play.tagged(out, "player");
        assertTrue(camera.get(0).endsWith("back 0.00 fov 70.0 bob true hurt true"), camera.get(0));
        assertTrue(camera.get(1).contains("yaw 45.0 pitch 38.0 back 52.00 fov 20.0 bob false hurt false"), camera.get(1));
        assertTrue(player.get(1).contains("glow true perspective third"), player.get(1));
        assertTrue(camera.get(2).endsWith("back 0.00 fov 70.0 bob true hurt true"), camera.get(2));
        assertTrue(player.get(2).contains("glow false perspective first"), player.get(2));
        // Only 66 has been cleared at this point, so 67 still holds the normal field of view of
        // 70.
        assertTrue(camera.get(3).contains("fov 70.0"), camera.get(3));
        assertTrue(camera.get(4).contains("back 52.00 fov 20.0"), camera.get(4));
        // No action-bar text is expected for the automatic start, only for the two V presses and
        // the underground switches.
        assertEquals(List.of("Vue normale", "Vue isometrique", "Sous terre : vue normale", "Vue isometrique"),
                Play.tagged(out, "actionbar"));
    }

    @Test
    void cursorAimsAtCreaturesBlocksAndMarksDrops() throws Exception {
        // Before the isometric view the mouse turns the player normally (100 → yaw 15); once it is
        // on, the cursor drives the aim, the near diamond drop gets a visible name and glow, and Z
        // switches between combat and construction aiming.
        List<String> out = Play.run("key ENTER", "mouse 100 0", "status", "tick 60", "mob -0.95 64 1.95",
                "drop 3 64 3 minecraft:diamond 3", "drop 40 64 40 minecraft:stone 1", "mouse 0 116.6667", "tick",
                "status", "key Z", "tick", "drop 3 64 3 minecraft:diamond 2", "block -1 63 1", "tick", "screenshot", "status", "key Z", "tick",
                "mouse 200 0", "tick", "walk 0 1", "status", "key V", "tick 2", "status");
        List<String> player = Play.tagged(out, "player");
        List<String> entity = Play.tagged(out, "entity");
        assertTrue(player.get(0).contains("yaw 15.0 pitch 0.0"), player.get(0));
        assertTrue(player.get(1).contains("yaw 45.0 pitch 19.3"), player.get(1));
        assertEquals(List.of("mob at -0.95 65.62 1.95 name - visible false glow false",
                "drop at 3.00 64.21 3.00 name Diamond x3 visible true glow true",
                "drop at 40.00 64.21 40.00 name - visible false glow false"), entity.subList(0, 3));
        // A second diamond drop at the same spot is counted together with the first: 3 + 2 shows
        // as "Diamond x5".
        assertEquals("drop at 3.00 64.21 3.00 name Diamond x5 visible true glow true", entity.get(4));
        assertEquals(List.of("Mode construction : vise le bloc sous le curseur", "Mode combat (PvP) : vise horizontalement",
                "Vue normale"), Play.tagged(out, "actionbar"));
        assertEquals(List.of("295 192 CONSTRUCTION"), Play.shots(out).get(0).stream().filter(t -> t.endsWith("CONSTRUCTION")).toList());
        assertTrue(player.get(2).contains("yaw 45.0 pitch 38.0"), player.get(2));

        // In the player status line, f[5] is the yaw and f[13], f[14] are the move vector; walking
        // is rotated by 45 minus the yaw.
        String[] f = player.get(3).split(" ");
        // For a yaw of 90, a is -45 degrees and the expected move is (0.71, 0.71).
        double a = Math.toRadians(45 - Double.parseDouble(f[5]));
        // Requires the mouse to have turned the player well away from 45 degrees; otherwise an
        // unrotated move would also pass the check below.
        assertTrue(Math.abs(Double.parseDouble(f[5]) - 45) > 30, player.get(3));
        assertEquals(String.format(java.util.Locale.ROOT, "move %.2f %.2f", -Math.sin(a), Math.cos(a)),
                "move " + f[13] + " " + f[14]);
        // Back in normal view, the same walk is not rotated.
        assertTrue(player.get(4).contains("move 0.00 1.00"), player.get(4));
        // After leaving the isometric view, the diamond drop loses its name and its glow.
        assertEquals("drop at 3.00 64.21 3.00 name - visible false glow false", entity.get(entity.size() - 2));
    }
}
