/*
 * Draws ability icons as grids of filled squares, with no texture. The ART table is indexed by
 * class, then slot, then pixel row, and its class order (Epee, Hache, Arc, Baton) matches
 * AbilityInfo.CLASSES, so AbilityInfo.classIndex can select a row. Each character maps through
 * color to a fill, and draw paints every non-transparent character as a scale-by-scale square,
 * darkened when asked.
 */
package fr.belvoto.client;

import net.minecraft.class_332;

/**
 * Icones des capacites, dessinees en mosaiques de carres colores (aucune
 * texture requise). Chaque ligne de la definition est une rangee de pixels ;
 * '.' = transparent, une lettre = une cle de la palette {@link #color(char)}.
 */
public final class AbilityIcons {

    // classe (Epee Hache Arc Baton) -> slot (0-2) -> pixels
    private static final String[][][] ART = {
        { // Epee
            {"...cccc...", "..cwwwwc..", ".cw....wc.", "cw..gg..wc", "cw.gwwg.wc",
             "cw.gwwg.wc", "cw..gg..wc", ".cw....wc.", "..cwwwwc..", "...cccc..."},
            {"..........", "....o.....", "....oo....", "oo..ooo...", "yyooooooo.",
             "yyoooooooo", "oo..ooo...", "....oo....", "....o.....", ".........."},
            {"dddddddddd", "dbbbbbbbbd", "dbbwwwwbbd", "dbbwbbwbbd", "dbbwwwwbbd",
             ".dbbbbbbd.", ".dbbwwbbd.", "..dbbbbd..", "...dbbd...", "....dd...."}
        },
        { // Hache
            {"......rrr.", ".....rrrrr", "....rrwrrr", "...nrrrrr.", "..nn.rrr..",
             ".nn...r...", "nn........", "n.........", "..........", ".........."},
            {"..........", "......y...", ".....y..y.", "yy..y.y..y", "yyyyy.y..y",
             "yyyyy.y..y", "yy..y.y..y", ".....y..y.", "......y...", ".........."},
            {"..y....y..", "...o..o...", "..........", "nnnn.nnnnn", "...nnn....",
             "...n.nn...", "..nn..n...", ".nn....nn.", "nn......nn", ".........."}
        },
        { // Arc
            {"..........", "..ddddddw.", "..........", "ddddddddww", "..........",
             "..ddddddw.", "..........", "..........", "..........", ".........."},
            {"..........", "......c.c.", ".......c..", "ggggggwwc.", ".......c..",
             "......c.c.", "..........", "..........", "..........", ".........."},
            {"...GGGG...", "..G....G..", ".G......G.", ".G......G.", ".G......G.",
             "GGG.....G.", ".G........", "..........", "..........", ".........."}
        },
        { // Baton de mage
            {"...rrrr...", "..roooor..", ".roooyyor.", ".rooyyyor.", ".rooyyyor.",
             ".roooyyor.", "..roooor..", "...rrrr...", "..........", ".........."},
            {".rr....rr.", "rrrr..rrrr", "rrrrrrrrrr", "rrrrwwrrrr", "rrrwwwwrrr",
             ".rrrrwrrr.", "..rrrrrr..", "...rrrr...", "....rr....", ".........."},
            {"....cc....", "c...cc...c", ".c..cc..c.", "..c.cc.c..", "ccccwwcccc",
             "ccccwwcccc", "..c.cc.c..", ".c..cc..c.", "c...cc...c", "....cc...."}
        }
    };

    private AbilityIcons() {}

    /**
     * Returns 0 for '.' and for any character not listed. Every listed color has full alpha, so 0
     * can act as the skip marker in draw.
     */
    private static int color(char c) {
        return switch (c) {
            case 'w' -> 0xFFF0F0F0;
            case 'c' -> 0xFF7FE0F0;
            case 'b' -> 0xFF4A7BFF;
            case 'g' -> 0xFFB8C0C8;
            case 'o' -> 0xFFF29A3A;
            case 'y' -> 0xFFF2D94E;
            case 'r' -> 0xFFE5534B;
            case 'd' -> 0xFF7A808A;
            case 'n' -> 0xFF8A5A2B;
            case 'G' -> 0xFF55D86B;
            default -> 0;
        };
    }

    /** Dessine l'icone (classIndex 0-3, slot 0-2), chaque pixel etant un carre de scale x scale. */
    public static void draw(class_332 g, int classIndex, int slot, int x, int y, int scale, boolean dim) {
        // Only classIndex is range-checked, so the -1 from AbilityInfo.classIndex draws nothing;
        // slot must already be 0-2.
        if (classIndex < 0 || classIndex >= ART.length) {
            return;
        }
        String[] rows = ART[classIndex][slot];
        // Rows are drawn top to bottom, each to its own length, so the 10x10 grids at scale 2
        // cover 20x20 px.
        for (int j = 0; j < rows.length; j++) {
            String row = rows[j];
            for (int i = 0; i < row.length(); i++) {
                int c = color(row.charAt(i));
                // A value of zero means transparent, so nothing is filled for that character.
                if (c == 0) {
                    continue;
                }
                if (dim) {
                    // Keeps alpha and halves each color channel; the mask drops the bits shifted
                    // into the neighbouring channel, so 0xFFF0F0F0 becomes 0xFF787878.
                    c = (c & 0xFF000000) | ((c >> 1) & 0x007F7F7F);
                }
                // Pixel (i, j) fills the square from (x+i*scale, y+j*scale) to the next step, so
                // i=3 at scale 2 spans x+6 to x+8.
                g.method_25294(x + i * scale, y + j * scale, x + (i + 1) * scale, y + (j + 1) * scale, c);
            }
        }
    }
}
