/*
 * Draws the three ability slots centered above barsY, with the class name, level and a progress
 * bar on top, all read from AbilityData on each call. It returns early unless
 * AbilityData.hasWeapon reports a class weapon with fresh data. It looks up the class index
 * through AbilityInfo to pick icons from AbilityIcons, and labels each slot with its key from
 * AbilityKeys.
 */
package fr.belvoto.client;

import net.minecraft.class_327;
import net.minecraft.class_332;

/** Dessin des 3 slots de capacites et de la barre de progression de la classe. */
final class AbilityHud {

    private static final int SIZE = 22;
    private static final int GAP = 4;
    private static final int READY = 0xCCC9A24B;
    private static final int COOLING = 0x66FFFFFF;
    private static final int LOCKED = 0x887A2E2E;

    private AbilityHud() {}

    static void render(class_332 g, class_327 font, int w, int barsY) {
        if (!AbilityData.hasWeapon()) {
            return;
        }
        // The row is 3*22 + 2*4 = 74 px wide, and x0 centers it, so w=400 gives x0=163. The slots
        // start 31 px above barsY.
        int total = SIZE * 3 + GAP * 2;
        int x0 = w / 2 - total / 2;
        int y = barsY - SIZE - 9;

        // Barre de progression de la classe au-dessus des slots
        AlbionHud.small(g, font, AbilityData.weapon + " \u00b7 " + AbilityData.level, x0, y - 11, 0xFFB8B8B8);
        g.method_25294(x0, y - 4, x0 + total, y - 3, 0x66000000);
        // The fill width scales with percent: 50 % of 74 gives round(37.0) = 37 px.
        g.method_25294(x0, y - 4, x0 + Math.round(total * AbilityData.percent / 100f), y - 3, 0xFFC9A24B);

        int ci = AbilityInfo.classIndex(AbilityData.weapon);
        for (int i = 0; i < 3; i++) {
            if (AbilityData.name[i] == null) {
                continue;
            }
            int x = x0 + i * (SIZE + GAP);
            // A locked slot forces remain to 0, so it gets the locked border and overlay instead
            // of a cooldown display.
            boolean locked = AbilityData.level < AbilityData.unlock[i];
            long remain = locked ? 0 : AbilityData.remaining(i);
            g.method_25294(x, y, x + SIZE, y + SIZE, 0x99000000);
            AlbionHud.border(g, x, y, SIZE, SIZE, locked ? LOCKED : remain > 0 ? COOLING : READY);
            if (ci >= 0) {
                AbilityIcons.draw(g, ci, i, x + 1, y + 1, 2, locked || remain > 0);
            }
            if (remain > 0 && AbilityData.total[i] > 0) {
                // A dark cover grows up from the bottom of the 20 px interior in proportion to the
                // time left, so 3000 of 6000 ms gives 10 px.
                int cover = Math.round(20f * ((float) remain / AbilityData.total[i]));
                g.method_25294(x + 1, y + SIZE - 1 - cover, x + SIZE - 1, y + SIZE - 1, 0xB0000000);
                // From 10 s upward whole seconds are shown (12345 ms gives "12"); below that, one
                // decimal is shown.
                String sec = remain >= 10_000 ? Long.toString(remain / 1000) : String.format("%.1f", remain / 1000.0);
                g.method_25300(font, sec, x + SIZE / 2, y + SIZE / 2 - 4, 0xFFFFFFFF);
            }
            if (locked) {
                g.method_25294(x + 1, y + 1, x + SIZE - 1, y + SIZE - 1, 0x90000000);
                g.method_25300(font, "Nv" + AbilityData.unlock[i], x + SIZE / 2, y + SIZE / 2 - 4, 0xFFE0A0A0);
            }
            AlbionHud.small(g, font, AbilityKeys.label(i), x + 2, y + 1, 0xFFE0E0E0);
        }
    }
}
