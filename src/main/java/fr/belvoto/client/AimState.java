package fr.belvoto.client;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_746;

import org.joml.Vector3fc;

/**
 * Visee au curseur en vue isometrique. Deux modes : COMBAT vise l'entite sous
 * le curseur ; CONSTRUCTION vise le bloc sous le curseur. Tant que la visee est
 * active, les drops proches sont mis en surbrillance et affichent leur nom.
 */
public final class AimState {

    /** Position du curseur vise en pixels, -1 = pas encore place. */
    private static double cursorX = -1;
    private static double cursorY = -1;
    private static class_1297 aimEntity;
    /** Mode construction : le curseur vise un bloc. */
    private static boolean blockMode;
    /** true = COMBAT (PvP), false = CONSTRUCTION (bloc sous le curseur). */
    public static boolean combatMode = true;
    /**
     * System.nanoTime() of the last toggle; 0 means never toggled, which hides the mode label.
     */
    private static long modeChangedAt;
    /** Les drops proches sont-ils actuellement en surbrillance ? */
    private static boolean dropsMarked;
    /** Drops dont le nom ou la surbrillance ont ete poses ici : seuls ceux-la sont rafraichis et retires. */
    private static final Set<class_1297> named = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Set<class_1297> lit = Collections.newSetFromMap(new WeakHashMap<>());

    private AimState() {}

    static void init() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Recentres the cursor and drops the old target when a new connection starts, since
            // entities from the previous world are gone.
            cursorX = cursorY = -1;
            aimEntity = null;
        });
        ClientTickEvents.START_CLIENT_TICK.register(AimState::tick);
    }

    /** Actif si la vue iso est quasi complete, en jeu et sans ecran ouvert. */
    public static boolean active(class_310 mc) {
        // The 0.95 threshold keeps aiming off while the isometric transition is still animating.
        return mc.field_1724 != null && mc.field_1687 != null
                && mc.field_1755 == null
                && IsoState.wanted()
                && IsoState.amount(1f) > 0.95f;
    }

    /** Deplace le curseur d'apres le mouvement d'une frame (dx/dy pixels ecran). */
    public static void moveCursor(class_310 mc, double dx, double dy) {
        int gw = mc.method_22683().method_4486();
        int gh = mc.method_22683().method_4502();
        if (cursorX < 0) {
            // First placement is at screen centre, 70 px up, the same start point tick() uses.
            cursorX = gw / 2.0;
            cursorY = gh / 2.0 - 70;
        }
        // vitesse : la sensibilite souris MC, divisee par l'echelle GUI
        double speed = (0.6 + mc.field_1690.method_42495().method_41753() * 1.2)
                / Math.max(1, mc.method_22683().method_4495());
        // Clamped to the GUI-scaled window, so the cursor can never leave the screen.
        cursorX = Math.max(0, Math.min(gw - 1, cursorX + dx * speed));
        cursorY = Math.max(0, Math.min(gh - 1, cursorY + dy * speed));
    }

    /** (Re)vise la cible/le bloc sous le curseur et tourne le joueur, chaque tick. */
    private static void tick(class_310 mc) {
        if (!active(mc)) {
            if (dropsMarked) {
                // Only clears highlights once after aiming ends, avoiding a world scan on every
                // inactive tick.
                markDrops(mc, false);
            }
            aimEntity = null;
            blockMode = false;
            return;
        }
        class_746 p = mc.field_1724;
        int gw = mc.method_22683().method_4486();
        int gh = mc.method_22683().method_4502();
        if (cursorX < 0) {
            cursorX = gw / 2.0;
            cursorY = gh / 2.0 - 70;
        }

        // Rayon camera -> curseur (deprojection par les axes camera, sans matrices)
        class_4184 cam = mc.field_1773.method_19418();
        Vector3fc forward = cam.method_19335();
        Vector3fc up = cam.method_19336();
        Vector3fc left = cam.method_35689();
        // Cursor mapped to normalised device coordinates: -1..1 left to right, 1..-1 top to
        // bottom.
        double nx = cursorX / gw * 2 - 1;
        double ny = 1 - cursorY / gh * 2;
        // Vertical field of view of the isometric camera.
        double tanH = Math.tan(Math.toRadians(IsoState.FOV) / 2);
        double aspect = (double) mc.method_22683().method_4489() / Math.max(1, mc.method_22683().method_4506());
        // Left is subtracted because a positive nx points right, opposite the camera's left axis.
        double dx = forward.x() - left.x() * nx * tanH * aspect + up.x() * ny * tanH;
        double dy = forward.y() - left.y() * nx * tanH * aspect + up.y() * ny * tanH;
        double dz = forward.z() - left.z() * nx * tanH * aspect + up.z() * ny * tanH;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        dx /= len;
        dy /= len;
        dz /= len;

        class_243 origin = cam.method_71156();
        // The ray reaches 140 blocks from the camera, which must cover the camera's distance to
        // the player plus the 70-block targeting range.
        class_243 end = origin.method_1031(dx * 140, dy * 140, dz * 140);

        // Cible : l'entite vivante atteinte en premier le long du rayon, en
        // COMBAT uniquement. En construction aucune entite n'est visee.
        class_1297 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e == p || !(e instanceof class_1309) || e.method_5767()) {
                continue;
            }
            // Squared distance: 4900 is 70 blocks from the player.
            if (e.method_5858(p) > 4900) {
                continue; // hors portee de ciblage
            }
            // Boxes are inflated by 0.4 so small or fast entities are easier to hit with the
            // cursor.
            class_238 box = e.method_5829().method_1014(0.4);
            Optional<class_243> hit = box.method_992(origin, end);
            if (hit.isPresent()) {
                double d = hit.get().method_1025(origin);
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                }
            }
        }
        // Entities are still scanned in construction mode and only discarded afterwards.
        if (!combatMode) {
            best = null;
        }
        aimEntity = best;
        blockMode = !combatMode;

        // Runs every active tick, so drops that arrive later are marked too.
        markDrops(mc, true);

        // Oriente le joueur vers le point vise : l'entite, sinon le bloc
        // (construction), sinon un point estime au sol.
        class_243 eye = p.method_33571();
        class_243 blockHit = blockMode ? clipBlock(mc, p, origin, end) : null;
        class_243 target;
        if (best != null) {
            target = best.method_5829().method_1005();
        } else if (blockHit != null) {
            target = blockHit; // le curseur designe le bloc
        } else {
            // Au sol / dans le vide : intersection du rayon avec le plan des
            // pieds (rayon vers le ciel ou trop loin -> 80), distance
            // horizontale bornee a 60.
            double planeY = eye.field_1351 - 0.3;
            // A ray not pointing downward never reaches the plane, so it falls back to 80 blocks
            // along the ray.
            double t = dy < -0.001 ? (planeY - origin.field_1351) / dy : 80;
            if (t < 0 || t > 400) {
                t = 80;
            }
            target = origin.method_1031(dx * t, dy * t, dz * t);
            double hx = target.field_1352 - eye.field_1352;
            double hz = target.field_1350 - eye.field_1350;
            double hd = Math.hypot(hx, hz);
            if (hd > 60) {
                target = new class_243(eye.field_1352 + hx / hd * 60, planeY,
                        eye.field_1350 + hz / hd * 60);
            }
        }
        double hx = target.field_1352 - eye.field_1352;
        double hz = target.field_1350 - eye.field_1350;
        double hy = target.field_1351 - eye.field_1351;
        double hd = Math.hypot(hx, hz);
        // Within 0.6 blocks horizontally the yaw would swing erratically, so the player's rotation
        // is left unchanged.
        if (hd > 0.6) {
            // Minecraft yaw: 0 faces +Z and increases toward -X, hence atan2(-hx, hz).
            float yaw = (float) Math.toDegrees(Math.atan2(-hx, hz));
            // Combat : pitch borne a 60 ; construction : jusqu'a 89 pour suivre le bloc.
            float lim = blockMode ? 89f : 60f;
            // Minecraft pitch is positive when looking down, so the vertical angle is negated.
            float pitch = (float) Math.max(-lim, Math.min(lim, -Math.toDegrees(Math.atan2(hy, hd))));
            p.method_36456(yaw);
            p.method_36457(pitch);
            // La tete suit aussi le lacet.
            p.method_5847(yaw);
        }
    }

    /** Alterne COMBAT / CONSTRUCTION et l'annonce au joueur. */
    static void toggleCombat(class_310 mc) {
        combatMode = !combatMode;
        modeChangedAt = System.nanoTime();
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(combatMode
                    ? "Mode combat (PvP) : vise horizontalement"
                    : "Mode construction : vise le bloc sous le curseur"), true);
        }
    }

    /** Point du bloc touche par le rayon, ou null. */
    private static class_243 clipBlock(class_310 mc, class_746 p, class_243 from, class_243 to) {
        class_3965 hit = mc.field_1687.method_17742(new class_3959(from, to,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, p));
        // Only a block hit yields a point; a miss returns null and the ground-plane estimate is
        // used.
        return hit.method_17783() == class_239.class_240.field_1332 ? hit.method_17784() : null;
    }

    /** Active (on) ou retire la surbrillance et le nom (avec la quantite) des
     *  drops a moins de 48 blocs. */
    private static void markDrops(class_310 mc, boolean on) {
        if (mc.field_1687 == null) {
            return;
        }
        dropsMarked = on;
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (!(e instanceof class_1542 item)) {
                continue;
            }
            if (on) {
                // Squared distance against 48 * 48, i.e. 48 blocks from the player.
                if (e.method_5858(mc.field_1724) > 48 * 48) {
                    continue;
                }
                if (!e.method_36361()) {
                    e.method_5834(true);
                    lit.add(e);
                }
                class_1799 st = item.method_6983();
                // A drop that already has a name is left untouched; a name set here follows the
                // stack's count and is cleared later.
                if (e.method_5797() == null || named.contains(e)) {
                    e.method_5665(st.method_7947() > 1
                            ? st.method_7964().method_27661().method_10852(
                                    class_2561.method_43470(" x" + st.method_7947()))
                            : st.method_7964());
                    e.method_5880(true);
                    named.add(e);
                }
            } else {
                if (lit.remove(e)) {
                    e.method_5834(false);
                }
                if (named.remove(e)) {
                    // Clears only the name set here; one the drop had before marking stays.
                    e.method_5665(null);
                    e.method_5880(false);
                }
            }
        }
    }

    /** Curseur : cercle, quatre brins et point central, plus le nom du mode
     *  apres un changement. */
    public static void drawCursor(class_332 g) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn until the cursor has first been placed.
        if (cursorX < 0) {
            return;
        }
        int x = (int) cursorX;
        int y = (int) cursorY;
        int rgb = aimEntity != null ? 0xFF5555
                : blockMode ? 0xF2D94E : 0xFFFFFF; // rouge cible, jaune construction, blanc combat
        int c = 0xE6000000 | rgb;
        int shadow = 0x66000000;
        // cercle (rayon 4)
        for (int dy = -4; dy <= 4; dy++) {
            // Half-width of a radius-4 circle at row dy; at dy = 0 it is 4, at dy = 3 it rounds to
            // 3.
            int half = (int) Math.round(Math.sqrt(16 - dy * dy));
            // Top and bottom rows become a 3 px cap instead of a single point.
            if (Math.abs(dy) == 4) {
                g.method_25294(x - 1, y + dy, x + 2, y + dy + 1, c);
            } else {
                g.method_25294(x - half, y + dy, x - half + 1, y + dy + 1, c);
                g.method_25294(x + half, y + dy, x + half + 1, y + dy + 1, c);
            }
        }
        // 4 brins cardinaux
        g.method_25294(x, y - 8, x + 1, y - 6, c);
        g.method_25294(x, y + 7, x + 1, y + 9, c);
        g.method_25294(x - 8, y, x - 6, y + 1, c);
        g.method_25294(x + 7, y, x + 9, y + 1, c);
        // point central + ombre basse
        g.method_25294(x, y, x + 1, y + 1, c);
        g.method_25294(x - 1, y + 1, x + 2, y + 2, shadow);

        // Indicateur de mode (1,8 s, fondu sur la derniere demi-seconde)
        float since = (System.nanoTime() - modeChangedAt) / 1_000_000_000f;
        if (modeChangedAt != 0 && since < 1.8f) {
            // Full opacity until 1.3 s, then fades linearly to zero at 1.8 s.
            float a = Math.min(1f, (1.8f - since) / 0.5f);
            int label = ((int) (a * 255) << 24) | (combatMode ? 0xFF8080 : 0xF2D94E);
            g.method_51448().pushMatrix();
            g.method_51448().translate(x, y + 12);
            g.method_51448().scale(0.7f, 0.7f);
            g.method_25300(mc.field_1772, combatMode ? "COMBAT" : "CONSTRUCTION", 0, 0, label);
            g.method_51448().popMatrix();
        }
    }
}
