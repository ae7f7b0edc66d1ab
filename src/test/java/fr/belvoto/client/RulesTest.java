/*
 * Calls the parsers and helpers directly, without playing a session: the line parsers of
 * AbilityData, RunData, MapData, AlbionHud and HeroSkins, the payload codecs, BelvotoConfig and
 * the IsoState blend. These classes keep their results in static fields, so each test reads state
 * left by its own earlier calls and the order of statements inside a test matters.
 */
package fr.belvoto.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: parsers of the server's lines, codecs, config and the iso smoothing. */
class RulesTest {

    @Test
    void abilityLinesFillTheSlotsAndBadOnesKeepTheTimestamp() {
        // An ability parser returns false for a line with the run prefix.
        assertFalse(AbilityData.consume("WFRUN|1"));
        assertTrue(AbilityData.consume("WFAB|Arc;5;40|0;Salve;1500;7000;0|2;Roulade;0;10000;6"));
        assertEquals("Arc", AbilityData.weapon);
        assertEquals(40, AbilityData.percent);
        assertEquals("Roulade", AbilityData.name[2]);
        assertEquals(6, AbilityData.unlock[2]);
        // remaining counts down from receivedAt: 1500 ms when the line is parsed, slightly less by
        // the time of the check, hence the range above 1000 and up to 1500.
        assertTrue(AbilityData.remaining(0) > 1000 && AbilityData.remaining(0) <= 1500);
        assertEquals(0, AbilityData.remaining(2));
        assertTrue(AbilityData.hasWeapon());
        // A short line and a non-numeric one are still claimed (true) but keep the earlier
        // receivedAt, so countdowns measured from it carry on.
        long at = AbilityData.receivedAt;
        assertTrue(AbilityData.consume("WFAB|Hache;2"));
        assertTrue(AbilityData.consume("WFAB|Hache;x;1"));
        assertEquals(at, AbilityData.receivedAt);
        // A weapon name of - means no weapon.
        assertTrue(AbilityData.consume("WFAB|-;0;0"));
        assertFalse(AbilityData.hasWeapon());
    }

    @Test
    void runLinesFillTheRunAndShortOrBadOnesAreHandled() {
        assertFalse(RunData.consume("WFAB|x"));
        // The spell list is comma separated; a:10:0 comes back as Spell("a", 10, 1), so a zero in
        // that place is raised to 1, and the last field keeps its inner colon, "Nom:long".
        assertTrue(RunData.consume("WFRUN|5;20;30;9;3;4;0;2;0;F;0;a:10:0,b_c:0:40;7:0;1:2:Nom:long"));
        assertEquals(1, RunData.xpNeed);
        assertEquals(List.of(new RunData.Spell("a", 10, 1), new RunData.Spell("b_c", 0, 40)), RunData.spells);
        assertEquals(1, RunData.dashTotal);
        assertEquals("Nom:long", RunData.abilityName);
        // duration() is derived rather than read: 32 for this wave-5 F line and 60 for the wave-15
        // B line below.
        assertEquals(32, RunData.duration());
        assertTrue(RunData.active());
        // With no spell section, the spell list becomes empty rather than keeping a and b_c.
        assertTrue(RunData.consume("WFRUN|15;0;3;1;1;1;5;0;0;B;0"));
        assertEquals(List.of(), RunData.spells);
        assertEquals('B', RunData.phase);
        assertEquals(60, RunData.duration());
        // A short line and one with x in place of a number are both still taken; afterwards wave
        // reads 2 while phase keeps the B of the previous full line.
        assertTrue(RunData.consume("WFRUN|2;20"));
        assertTrue(RunData.consume("WFRUN|2;20;x;1;1;1;5;0;0;F;0"));
        assertEquals(2, RunData.wave);
        assertEquals('B', RunData.phase);
    }

    @Test
    void mapLinesSwapWholeListsAndBadOnesChangeNothing() {
        assertFalse(MapData.consume("Zone verte"));
        // Sections are separated by |; the fifth field of C gives yellowR (700), and the unknown X
        // section does not make the line fail.
        assertTrue(MapData.consume("WFMAP|C;0;0;100;700;1600|P;a;Moulin;10;-20;W;C;42.5|P;b;Pont;0;0;N;N;0|H;C;5;6|A;Ami;1;2|X;y"));
        assertEquals(700, MapData.yellowR);
        assertEquals(new MapData.Point("a", "Moulin", 10, -20, 'W', 'C', 42.5f), MapData.points.get(0));
        assertEquals(List.of(new MapData.Hq('C', 5, 6)), MapData.hqs);
        assertEquals(List.of(new MapData.Ally("Ami", 1, 2)), MapData.allies);
        // A point entry with too few fields keeps the earlier points list, while the C section of
        // the same line still moves yellowR to 800.
        List<MapData.Point> before = MapData.points;
        assertTrue(MapData.consume("WFMAP|C;0;0;150;800;1700|P;c;Tour;1"));
        assertEquals(before, MapData.points);
        assertEquals(800, MapData.yellowR);
    }

    @Test
    void statusLineMatchesOnlyItsOwnForm() {
        // The accepted form is three parts split by " | ", the last a whole number followed by "
        // silver" and nothing after; a word in place of the number, or a trailing " !", fails.
        assertTrue(AlbionHud.consume("Zone verte | Gardiens du Nord | 120 silver"));
        assertFalse(AlbionHud.consume("Zone verte | Gardiens | beaucoup silver"));
        assertFalse(AlbionHud.consume("Zone verte | Gardiens | 120 silver !"));
        assertFalse(AlbionHud.consume("Bienvenue"));
    }

    @Test
    void heroLinesSetRemoveAndReset() {
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        // Lines are "uuid;skin": surrounding spaces are tolerated, a bad uuid is skipped, and a
        // bare uuid without ; leaves its entry as it was.
        HeroSkins.apply(" " + a + ";mage \n" + b + ";archer\nnot-a-uuid;brute\n" + a);
        assertEquals("belvoto:skins/mage", HeroSkins.of(a).id().toString());
        assertEquals("belvoto:skins/archer", HeroSkins.of(b).id().toString());
        HeroSkins.apply(a + ";-");
        assertNull(HeroSkins.of(a));
        // A bare * changes nothing, while *;x below also removes the remaining entry b.
        HeroSkins.apply("*");
        assertEquals("belvoto:skins/archer", HeroSkins.of(b).id().toString());
        HeroSkins.apply("*;x");
        assertNull(HeroSkins.of(b));
    }

    @Test
    void payloadCodecsRoundTrip() {
        // A negative slot checks that the byte comes back signed.
        assertEquals(-2, roundTrip(CastPayload.CODEC, new CastPayload((byte) -2)).slot());
        // The é makes the body multi-byte UTF-8, so the byte arrays themselves must match, not
        // just the text.
        byte[] body = "1.0.0|\u00e9".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(body, roundTrip(HelloPayload.CODEC, new HelloPayload(body)).data());
        assertArrayEquals(body, roundTrip(MenuClickPayload.CODEC, new MenuClickPayload(body)).data());
        assertArrayEquals(body, roundTrip(MenuPayload.CODEC, new MenuPayload(body)).data());
        // An empty body must survive the round trip too.
        assertArrayEquals(new byte[0], roundTrip(SkinPayload.CODEC, new SkinPayload(new byte[0])).data());
    }

    /**
     * Encodes and decodes through one buffer and then requires it to be empty, so a codec that
     * writes more than it reads fails.
     */
    private static <T extends class_8710> T roundTrip(class_9139<class_2540, T> codec, T payload) {
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        T back = codec.decode(buf);
        assertEquals(0, buf.readableBytes());
        return back;
    }

    @Test
    void configDefaultsTrimmingAndDerivedManifest() throws Exception {
        Path dir = Files.createTempDirectory("belvoto");
        Files.createDirectories(dir.resolve("config"));
        // The config is read under the loader's game folder, so the loader is pointed at a fresh
        // temp folder first.
        FabricLoader.getInstance().load(dir, "belvoto_client", "1.0.0");
        Path file = dir.resolve("config/belvoto_client.properties");
        BelvotoConfig.load();
        // On first load the defaults are written; Properties escapes the colon as \:.
        assertTrue(Files.readString(file).contains("server=localhost\\:25565"));
        // With no manifest set, one is derived from the server's host on port 8101 with the path
        // /manifest.txt.
        assertEquals("http://localhost:8101/manifest.txt", BelvotoConfig.manifest);
        // Spaces around keys and values are trimmed, and the server's own port 25570 is dropped
        // from the derived manifest.
        Files.writeString(file, "server =  jeu.belvoto.test:25570 \nname= Serveur \n");
        BelvotoConfig.manifest = ""; // as at each start of the game
        BelvotoConfig.load();
        assertEquals("jeu.belvoto.test:25570", BelvotoConfig.server);
        assertEquals("Serveur", BelvotoConfig.name);
        assertEquals("http://jeu.belvoto.test:8101/manifest.txt", BelvotoConfig.manifest);
        // An explicit manifest takes precedence over the derived one and is trimmed as well.
        Files.writeString(file, "server=jeu.belvoto.test\nmanifest= https://maj.belvoto.test/m.txt \n");
        BelvotoConfig.load();
        assertEquals("https://maj.belvoto.test/m.txt", BelvotoConfig.manifest);
        Files.writeString(file, "server=jeu.belvoto.test\n");
        // Cleared first, as at a start of the game, so the derived value is checked for a server
        // given without a port.
        BelvotoConfig.manifest = "";
        BelvotoConfig.load();
        assertEquals("http://jeu.belvoto.test:8101/manifest.txt", BelvotoConfig.manifest);
    }

    @Test
    void isoBlendSmoothsBetweenTicksAndClamps() {
        // reset clears enabled and suspended, so the blend starts from 0 whatever earlier calls
        // left.
        IsoState.reset();
        IsoState.enabled = true;
        IsoState.tick();
        // One tick advances the transition by 1/26; amount(p) interpolates linearly with the
        // partial tick p and applies smoothstep, so for x = 1/26, amount(1) is x²(3−2x) ≈ 0.00432.
        float x = 1f / 26f;
        assertEquals(0f, IsoState.amount(0f));
        assertEquals(x * x * (3 - 2 * x), IsoState.amount(1f), 1e-6);
        // Inverting smoothstep recovers the linear progress: half a tick gives 0.5/26.
        assertEquals(0.5f, smoothInverse(IsoState.amount(0.5f)) / x, 1e-3);
        // 40 ticks exceed the 26 of a full transition, and the result is clamped at 1.
        for (int i = 0; i < 40; i++) {
            IsoState.tick();
        }
        assertEquals(1f, IsoState.amount(0.3f));
        // suspended overrides enabled in wanted(), and the blend then runs back down to 0.
        IsoState.suspended = true;
        assertFalse(IsoState.wanted());
        IsoState.tick();
        assertTrue(IsoState.amount(1f) < 1f);
        for (int i = 0; i < 40; i++) {
            IsoState.tick();
        }
        assertEquals(0f, IsoState.amount(1f));
        IsoState.reset();
        assertFalse(IsoState.enabled || IsoState.suspended);
    }

    /** x for smoothstep(x) = y, by bisection. */
    private static float smoothInverse(float y) {
        // Bisection on [0, 1]; smoothstep rises over that range, so comparing mid with y picks the
        // right half, and 40 halvings narrow the interval below float precision.
        float lo = 0, hi = 1;
        for (int i = 0; i < 40; i++) {
            float mid = (lo + hi) / 2;
            if (mid * mid * (3 - 2 * mid) < y) lo = mid; else hi = mid;
        }
        return lo;
    }
}
