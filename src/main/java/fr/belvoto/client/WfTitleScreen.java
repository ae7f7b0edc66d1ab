/*
 * Draws an animated title screen entirely in code each frame and turns clicks and Enter into
 * actions. Every frame, method_25394 paints the backdrop in screen coordinates, then scales the
 * title, buttons and hero strip by a factor of at most 1 so they fit small windows. It rebuilds
 * the button list and stores the scale in lastSc. method_25402 reuses both to test clicks in the
 * same scaled space. Enter and the JOUER button both call play().
 */
package fr.belvoto.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_412;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_639;

import org.lwjgl.glfw.GLFW;

/** Écran d'accueil Belvoto : paysage dessiné en code (ciel, croissant de lune,
 * montagnes, tour, braseros, étoiles et braises), bouton JOUER mis en avant, puis
 * multijoueur / options / quitter. Les héros ondulent dans la frise du bas. */
public final class WfTitleScreen extends class_437 {

    /** id technique -> nom affiché, dans l'ordre de la frise. */
    private static final String[][] HEROES = {
        {"polyvalent", "Polyvalent"}, {"archer", "Archer"}, {"lancier", "Lancier"},
        {"brute", "Brute"}, {"mage", "Mage"}, {"colosse", "Colosse"}, {"ombre", "Ombre"},
        {"pretre", "Pretre"}, {"druide", "Druide"}, {"berserker", "Berserker"},
        {"sangsue", "Sangsue"}, {"chasseur", "Chasseur de primes"},
        {"collectionneur", "Collectionneur"}, {"archimage", "Archimage"},
        {"gladiateur", "Gladiateur"}, {"joueur", "Joueur"},
    };

    private static final int GOLD = 0xFFC9A24B;

    /** Bouton dessiné (coordonnées avant mise à l'échelle) + action. */
    private record Btn(String label, int x, int y, int w, int h, Runnable action, boolean primary) {
        /**
         * Half-open bounds test, so a point exactly on the right or bottom edge misses;
         * coordinates must already be in unscaled layout space.
         */
        boolean at(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * Rebuilt on every render and read by method_25402, so clicks hit the buttons drawn in the
     * last frame.
     */
    private final List<Btn> buttons = new ArrayList<>();
    private final long start = System.nanoTime();
    /** Facteur d'échelle de la dernière frame (coords écran = coords GUI × ce facteur). */
    private float lastSc = 1f;

    public WfTitleScreen() {
        super(class_2561.method_43470("Belvoto"));
    }

    /**
     * Seconds since the screen was built, as a float; all animations (twinkle, bobbing, embers,
     * glow) are functions of this value.
     */
    private float time() {
        return (System.nanoTime() - start) / 1_000_000_000f;
    }

    /** Hash déterministe simple (étoiles, braises, sommets stables d'une frame à l'autre). */
    private static int hash(int i) {
        int x = i * 0x9E3779B1;
        x ^= x >>> 15;
        x *= 0x85EBCA6B;
        x ^= x >>> 13;
        return x & 0x7FFFFFFF;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        float t = time();
        // Without clearing, each frame would add another four buttons to the list that clicks are
        // tested against.
        buttons.clear();

        // 1) Ciel en dégradé + lueur basse
        g.method_25296(0, 0, field_22789, field_22790, 0xFF0B0820, 0xFF3A1A3E);
        g.method_25296(0, field_22790 / 2, field_22789, field_22790, 0x00000000, 0xFF6A2A2A);

        // 2) Étoiles scintillantes (dans les trois cinquièmes supérieurs)
        for (int i = 0; i < 90; i++) {
            // Each star uses three hash slots (i*3, i*3+1, i*3+2), so its x, y and twinkle speed
            // do not depend on each other.
            int sx = hash(i * 3) % field_22789;
            int sy = hash(i * 3 + 1) % (field_22790 * 3 / 5);
            // hash % 10 / 10.0 gives 0 to 0.9, so the twinkle speed is 0.6 to 1.5; tw stays
            // between 0.4 and 1.0, which makes alpha 102 to 255.
            float tw = 0.4f + 0.6f * (float) Math.abs(Math.sin(t * (0.6 + (hash(i * 3 + 2) % 10) / 10.0) + i));
            int a = (int) (255 * tw);
            // Stars whose index is a multiple of 7 (0, 7, 14, ...) are 2x2 pixels; the others are
            // single pixels.
            g.method_25294(sx, sy, sx + 1 + (i % 7 == 0 ? 1 : 0), sy + 1 + (i % 7 == 0 ? 1 : 0), (a << 24) | 0xFFFFFF);
        }

        // 3) Croissant de lune
        int mx = field_22789 * 4 / 5;
        int my = field_22790 / 5;
        int mr = Math.max(16, field_22790 / 14);
        // Fills the disc row by row: each row spans ±sqrt(r² − dy²), so with mr = 16 the row at dy
        // = 0 is 32 wide and the rows at dy = ±16 are empty.
        for (int dy = -mr; dy <= mr; dy++) {
            int half = (int) Math.sqrt(mr * mr - dy * dy);
            g.method_25294(mx - half, my + dy, mx + half, my + dy + 1, 0xFFE9E2C8);
        }
        // Thin translucent dark marks on every third row, a third of the radius left of centre,
        // drawn over the disc.
        for (int dy = -mr; dy <= mr; dy += 3) {
            g.method_25294(mx - mr / 3, my + dy, mx - mr / 3 + 3, my + dy + 1, 0x30000000);
        }

        // 4) Montagnes (silhouette pixelisée)
        int ground = field_22790 - Math.max(40, field_22790 / 7);
        for (int i = 0; i < field_22789; i += 6) {
            // Columns are 6 wide, and each gets a fixed height from 10 to 35 taken from its column
            // index.
            int hgt = 10 + hash(i / 6 + 40) % 26;
            g.method_25294(i, ground - hgt, i + 6, field_22790, 0xFF120A18);
        }

        // 5) Tour Belvoto au centre
        int cx = field_22789 / 2;
        g.method_25294(cx - 60, ground - 52, cx - 44, field_22790, 0xFF0A0610);
        g.method_25294(cx + 44, ground - 52, cx + 60, field_22790, 0xFF0A0610);
        g.method_25294(cx - 60, ground - 58, cx + 60, ground - 46, 0xFF0A0610); // créneaux
        // glow varies from 0.2 to 1.0, so the light alpha la ranges from 30 to 150.
        float glow = 0.6f + 0.4f * (float) Math.sin(t * 2f);
        int la = (int) (150 * glow);
        // Precedence: the & applies first, then the | 0x20000000, so the alpha is (la & 0x30) |
        // 0x20, either 0x20 or 0x30; for la = 150 (0x96) this gives 0x30.
        g.method_25294(cx - 44, ground - 46, cx + 44, field_22790, ((la << 24) | 0xE5534B) & 0x30FFFFFF | 0x20000000);
        g.method_25294(cx - 62, ground - 60, cx + 62, ground - 58, (la << 24) | 0xE5534B);

        // 6) Braseros (piliers + flammes vacillantes)
        for (int side : new int[] {-1, 1}) {
            int tx = cx + side * 78;
            int ty = ground - 24;
            g.method_25294(tx, ty, tx + 3, field_22790, 0xFF0A0610);
            // Shifts only the green byte by up to ±40 around 0x9A, giving 114 to 194. This never
            // carries into red or borrows from it, so the flame flickers between orange and
            // yellow.
            int flame = 0xFFFF9A33 - ((int) (Math.sin(t * 9f + side) * 40) * 256);
            g.method_25294(tx - 1, ty - 5, tx + 4, ty, flame);
        }

        // 7) Braises qui montent
        for (int i = 0; i < 40; i++) {
            float cycle = field_22790 * 0.8f;
            float speed = 14 + hash(i + 200) % 30;
            // Each ember rises from the bottom at its own speed of 14 to 43 px/s and wraps after
            // cycle pixels, 80% of the height.
            float by = field_22790 - ((t * speed + hash(i + 300) % field_22790) % cycle);
            float bx = hash(i + 400) % field_22789 + (float) Math.sin(t + i) * 8f;
            // Alpha is 200 at the bottom and falls linearly to 0 at the top of the cycle; the a >
            // 0 check skips embers that have faded out.
            int a = (int) (200 * (1f - (float) (field_22790 - by) / cycle));
            if (a > 0) {
                g.method_25294((int) bx, (int) by, (int) bx + 2, (int) by + 2, (a << 24) | 0xFF8A2A);
            }
        }

        // 8) Interface réduite pour tenir sur les petits écrans (jamais agrandie).
        float sc = Math.min(1f, Math.min(field_22789 / 460f, field_22790 / 330f));
        this.lastSc = sc;
        // Width of the virtual canvas after scaling (400 / 0.87 ≈ 460); mouse coordinates are
        // divided the same way so hover tests match the drawn layout.
        int vw = Math.round(field_22789 / sc);
        double vmx = mouseX / sc;
        double vmy = mouseY / sc;
        g.method_51448().pushMatrix();
        g.method_51448().scale(sc, sc);

        String title = BelvotoConfig.title.toUpperCase();
        float pulse = 1f + 0.015f * (float) Math.sin(t * 2.2f);
        // Scales the title to fill vw − 40 wide, capped at 5×; Math.max(1, …) avoids dividing by
        // zero when the title is empty.
        float ls = Math.min(5f, (vw - 40f) / Math.max(1, font.method_1727(title))); // titre qui tient en largeur
        int ly = 20;
        // Layers 4 to 1 are darker copies offset down and right, drawn first; layer 0 is the gold
        // face drawn last on top.
        for (int layer = 4; layer >= 0; layer--) {
            g.method_51448().pushMatrix();
            g.method_51448().translate(vw / 2f + layer, ly + layer);
            g.method_51448().scale(ls * pulse, ls * pulse);
            g.method_25300(font, title, 0, 0, layer == 0 ? 0xFFFFD75A : 0xFF3A2208 + layer * 0x080400);
            g.method_51448().popMatrix();
        }
        // Places the subtitle below the scaled title, taking 8 units of height times ls, plus an
        // 8-unit gap.
        int sub = ly + Math.round(8 * ls) + 8;
        g.method_25294(vw / 2 - 110, sub, vw / 2 + 110, sub + 1, GOLD);
        g.method_25300(font, "Survivez aux manches. Choisissez votre monde.", vw / 2, sub + 6, 0xFFD8D0C0);
        g.method_25300(font, "16 personnages  -  5 mondes  -  boss  -  mode sans fin", vw / 2, sub + 18, 0xFF9FB4C7);

        // 9) Boutons : JOUER (principal) + trio multijoueur/options/quitter
        int bw = 200, bh = 22;
        int bx = vw / 2 - bw / 2;
        int by = sub + 36;
        // The primary button is 6 units taller than the others, and the rows below are placed
        // relative to that.
        buttons.add(new Btn("JOUER", bx, by, bw, bh + 6, this::play, true));
        buttons.add(new Btn("Multijoueur", bx, by + 34, bw / 2 - 3, bh,
                () -> mc.method_1507(new class_500(this)), false));
        buttons.add(new Btn("Options", bx + bw / 2 + 3, by + 34, bw / 2 - 3, bh,
                () -> mc.method_1507(new class_429(this, mc.field_1690)), false));
        buttons.add(new Btn("Quitter", bx, by + 60, bw, bh, mc::method_1592, false));

        for (Btn b : buttons) {
            boolean hov = b.at(vmx, vmy);
            int edge = b.primary ? 0xFFFFD75A : GOLD;
            int fill = b.primary ? (hov ? 0xFFB83A2A : 0xFF8A2A1E) : (hov ? 0xFF3A2F4A : 0xFF1C1626);
            g.method_25294(b.x - 1, b.y - 1, b.x + b.w + 1, b.y + b.h + 1, hov ? 0xFFFFFFFF : edge);
            g.method_25294(b.x, b.y, b.x + b.w, b.y + b.h, fill);
            g.method_25294(b.x, b.y, b.x + b.w, b.y + 2, 0x30FFFFFF);
            g.method_25300(font, b.label, b.x + b.w / 2, b.y + (b.h - 8) / 2, 0xFFFFFFFF);
        }

        // 10) Frise de héros (tête de chaque skin, nom affiché au survol)
        int n = HEROES.length;
        int size = 20, gap = 4;
        // With 16 heroes: 16·20 + 15·4 = 380 units wide, centred on vw.
        int total = n * size + (n - 1) * gap;
        int hx = vw / 2 - total / 2;
        int hy = by + 94;
        String hovered = null;
        for (int i = 0; i < n; i++) {
            int x = hx + i * (size + gap);
            int bob = (int) Math.round(Math.sin(t * 2f + i * 0.6) * 1.5);
            // The hover zone extends 4 units above and below the icon, so the bobbing and the
            // 3-unit lift do not make it flicker.
            boolean hov = vmx >= x && vmx < x + size && vmy >= hy - 4 && vmy < hy + size + 4;
            if (hov) {
                hovered = HEROES[i][1];
            }
            // The texture path comes from the hero id, so each id in HEROES needs a matching skin
            // PNG.
            class_2960 tex = class_2960.method_60654("belvoto:textures/skins/" + HEROES[i][0] + ".png");
            int y = hy + bob - (hov ? 3 : 0);
            g.method_25294(x - 1, y - 1, x + size + 1, y + size + 1, hov ? 0xFFFFD75A : 0xFF0B0820);
            // Face avant de la tête du skin (64x64)
            g.method_25302(class_10799.field_56883, tex, x, y, 8f, 8f, size, size, 8, 8, 64, 64);
            // Calque du chapeau par-dessus
            g.method_25302(class_10799.field_56883, tex, x, y, 40f, 8f, size, size, 8, 8, 64, 64);
        }
        // Only the last hovered hero is kept, so at most one name is shown.
        if (hovered != null) {
            g.method_25300(font, hovered, vw / 2, hy + size + 8, 0xFFFFD75A);
        }

        // Ends the scaling: the footer and the update banner below use raw screen coordinates.
        g.method_51448().popMatrix();

        // Signature + annonce de mise à jour (coordonnées écran, hors mise à l'échelle)
        g.method_51433(font, BelvotoConfig.title + "  -  Minecraft 1.21.11", 6, field_22790 - 12, 0xFF8A8A9A, true);
        // The banner is centred on the real screen width and sized to its text plus 14 pixels of
        // padding.
        if (UpdateChecker.updateAvailable) {
            String msg = "Mise a jour disponible : " + UpdateChecker.latest + "  (reinstallez le pack Belvoto)";
            int w = font.method_1727(msg) + 14;
            int ux = field_22789 / 2 - w / 2;
            g.method_25294(ux, 6, ux + w, 22, 0xCC000000);
            g.method_25294(ux, 6, ux + 3, 22, 0xFFF2D94E);
            g.method_25300(font, msg, field_22789 / 2, 10, 0xFFF2D94E);
        }
    }

    /** Entrée en jeu (depuis le bouton JOUER ou Entrée). */
    private void play() {
        // Connexion directe au serveur Belvoto configuré : un clic, rien d'autre à configurer.
        class_310 mc = class_310.method_1551();
        // Connects to the address parsed from BelvotoConfig.server, passing the entry returned by
        // TitleHook.savedServer.
        class_412.method_36877(this, mc, class_639.method_2950(BelvotoConfig.server),
                TitleHook.savedServer(mc), false, null);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Only button 0 is handled here; other buttons, and clicks that miss every button, go to
        // the superclass.
        if (event.method_74245() == 0) {
            for (Btn b : buttons) {
                // Divides by the scale of the last frame to turn screen coordinates into layout
                // coordinates; before the first render the list is empty and nothing matches.
                if (b.at(event.comp_4798() / lastSc, event.comp_4799() / lastSc)) {
                    // Plays a sound before running the action, since the action may replace this
                    // screen.
                    class_310.method_1551().method_1483()
                            .method_4873(class_1109.method_47978(class_3417.field_15015, 1f));
                    b.action.run();
                    return true;
                }
            }
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Both the main Enter key and the keypad Enter start the game, the same way the JOUER
        // button does.
        if (event.comp_4795() == GLFW.GLFW_KEY_ENTER || event.comp_4795() == GLFW.GLFW_KEY_KP_ENTER) {
            play();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false; // l'écran titre ne se ferme pas sur échap
    }
}
