/*
 * Draws a full-screen map that can be dragged and zoomed, built from the static MapData state: a
 * terrain grid, three zone rings around the origin, HQs, the town, capture points, allies and an
 * arrow for the local player, plus an info banner, help text and a tooltip for the point under the
 * mouse. All drawing goes through sx/sy, which turn world X/Z into screen pixels from centerX,
 * centerZ and scale, while wx/wz do the reverse. Dragging and scrolling change only those three
 * fields, and each render call redraws everything from them. method_25426 must run before the
 * first render so that minScale, the first zoom and the center are set.
 */
package fr.belvoto.client;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** Carte plein ecran des zones. Centree sur le joueur, molette = zoom,
 *  glisser = deplacer, C = recentrer, M/Echap = fermer. */
public final class MapScreen extends class_437 {

    /**
     * World X/Z shown at the middle of the screen, the pivot of all four conversion methods.
     */
    private double centerX, centerZ;
    private double scale;          // pixels d'ecran par bloc
    /**
     * Lowest zoom allowed, set so that the whole map span (2 × extent, or 5400 when extent is 0)
     * fits into field_22790 minus 30 px.
     */
    private double minScale;
    /**
     * Set on the first method_25426 call only, so later calls refresh minScale but keep the
     * current center and zoom.
     */
    private boolean fitted;

    public MapScreen() {
        super(class_2561.method_43470("Carte de Belvoto"));
    }

    @Override
    protected void method_25426() {
        MapData.loadBackground();
        // Example: field_22790 480 and extent 3000 give (480 − 30) / 6000 = 0.075 px per block.
        minScale = (this.field_22790 - 30.0) / (MapData.extent > 0 ? MapData.extent * 2.0 : 5400.0);
        if (!fitted) {
            fitted = true;
            recenter();
            // The first zoom is field_22790 / 1500, at most 0.9 and never below minScale; a height
            // of 480 gives 0.32.
            scale = Math.max(minScale, Math.min(0.9, this.field_22790 / 1500.0));
        }
    }

    private void recenter() {
        var p = class_310.method_1551().field_1724;
        // With no player entity the map centers on the origin.
        centerX = p != null ? p.method_23317() : 0;
        centerZ = p != null ? p.method_23321() : 0;
    }

    /**
     * World to screen: the offset from the center times scale, shifted to mid-screen. With
     * field_22789 800, centerX 100 and scale 0.5, wx 300 lands at 400 + 100 = 500.
     */
    private int sx(double wx) { return (int) Math.round(this.field_22789 / 2.0 + (wx - centerX) * scale); }
    private int sy(double wz) { return (int) Math.round(this.field_22790 / 2.0 + (wz - centerZ) * scale); }
    private double wx(double px) { return centerX + (px - this.field_22789 / 2.0) / scale; }
    private double wz(double py) { return centerZ + (py - this.field_22790 / 2.0) / scale; }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF0B1220);

        // Fond de terrain : une case coloree par cellule de la grille,
        // limitee aux cases visibles a l'ecran.
        if (MapData.type != null) {
            int n = MapData.size;
            // The grid is n×n cells spanning −extent to +extent on both axes, so a cell is
            // 2·extent/n blocks wide.
            double cell = 2.0 * MapData.extent / n;
            // Only indices under the screen edges are visited. Clamping to 0..n−1 makes i0 > i1
            // when the view is off the grid, so the loop draws nothing.
            int i0 = Math.max(0, (int) Math.floor((wx(0) + MapData.extent) / cell));
            int i1 = Math.min(n - 1, (int) Math.floor((wx(this.field_22789) + MapData.extent) / cell));
            int j0 = Math.max(0, (int) Math.floor((wz(0) + MapData.extent) / cell));
            int j1 = Math.min(n - 1, (int) Math.floor((wz(this.field_22790) + MapData.extent) / cell));
            for (int j = j0; j <= j1; j++) {
                int y1 = sy(-MapData.extent + j * cell);
                int y2 = sy(-MapData.extent + (j + 1) * cell);
                // When zoomed out a cell can round to zero pixels, so each cell is forced to at
                // least one pixel.
                if (y2 <= y1) y2 = y1 + 1;
                for (int i = i0; i <= i1; i++) {
                    int x1 = sx(-MapData.extent + i * cell);
                    int x2 = sx(-MapData.extent + (i + 1) * cell);
                    if (x2 <= x1) x2 = x1 + 1;
                    // The OR forces the top byte of cellColor's value to 0xFF, making the cell
                    // fully opaque.
                    g.method_25294(x1, y1, x2, y2, 0xFF000000 | MapData.cellColor(i, j));
                }
            }
        }

        // Zones, du centre vers l'exterieur (les anneaux restent en outline).
        ring(g, MapData.safeR, 0xFF66E07A);
        ring(g, MapData.yellowR, 0xFFF2D94E);
        ring(g, MapData.redR, 0xFFF26B5E);

        // QG, ville, points, allies.
        MapData.Point hovered = null;
        for (MapData.Hq hq : MapData.hqs) {
            int x = sx(hq.x()), y = sy(hq.z());
            int c = hq.faction() == 'W' ? 0xFF4A7BFF : 0xFF55D86B;
            // A black square one pixel larger is drawn first and acts as the outline.
            g.method_25294(x - 6, y - 6, x + 6, y + 6, 0xFF000000);
            g.method_25294(x - 5, y - 5, x + 5, y + 5, c);
            g.method_25300(font, "QG", x, y + 9, c);
        }
        // La ville, au centre (0, 0).
        {
            int x = sx(0), y = sy(0);
            g.method_25294(x - 5, y - 5, x + 5, y + 5, 0xFFFFFFFF);
            g.method_25294(x - 3, y - 3, x + 3, y + 3, 0xFF202020);
            g.method_25300(font, "Ville", x, y + 8, 0xFFFFFFFF);
        }
        for (MapData.Point p : MapData.points) {
            int x = sx(p.x()), y = sy(p.z());
            // Points more than 20 px off screen are skipped, so they are neither drawn nor
            // hoverable.
            if (x < -20 || y < -20 || x > this.field_22789 + 20 || y > this.field_22790 + 20) continue;
            int c = p.owner() == 'W' ? 0xFF4A7BFF : p.owner() == 'C' ? 0xFF55D86B : 0xFFB8B8B8;
            diamond(g, x, y, 7, 0xFF000000);
            diamond(g, x, y, 5, c);
            // capture en cours de ce cote : mini-barre sous le losange
            if (p.capturing() != 'N' && p.progress() > 0) {
                int cc = p.capturing() == 'W' ? 0xFF4A7BFF : 0xFF55D86B;
                int w = 22;
                g.method_25294(x - w / 2, y + 10, x + w / 2, y + 13, 0xFF000000);
                // progress is a percentage. At 50 the bar fills round(22 × 50 / 100) = 11 of its
                // 22 pixels.
                g.method_25294(x - w / 2, y + 10, x - w / 2 + Math.round(w * p.progress() / 100f), y + 13, cc);
            }
            // The hover box reaches 8 px each way. If several points qualify, the last one in the
            // list gets the tooltip.
            boolean near = Math.abs(mouseX - x) < 9 && Math.abs(mouseY - y) < 9;
            if (near) hovered = p;
            // From 0.3 px per block upward every name is drawn; below that, only the hovered
            // point's name.
            if (near || scale >= 0.3) g.method_25300(font, p.name(), x, y - 16, 0xFFFFFFFF);
        }
        var me = class_310.method_1551().field_1724;
        for (MapData.Ally a : MapData.allies) {
            // Skips the entry whose name matches the local player, who is drawn as the arrow
            // below.
            if (me != null && a.name().equals(me.method_7334().name())) continue;
            int x = sx(a.x()), y = sy(a.z());
            g.method_25294(x - 2, y - 2, x + 3, y + 3, 0xFF000000);
            g.method_25294(x - 1, y - 1, x + 2, y + 2, 0xFFFFE066);
            if (Math.abs(mouseX - x) < 6 && Math.abs(mouseY - y) < 6)
                g.method_25300(font, a.name(), x, y - 12, 0xFFFFE066);
        }

        // Toi : fleche dans le sens ou tu regardes.
        if (me != null) {
            int x = sx(me.method_23317()), y = sy(me.method_23321());
            double yaw = Math.toRadians(me.method_36454());
            // Yaw becomes the unit direction (−sin, cos) on X/Z. At yaw 0 it points toward +Z,
            // which is down the screen.
            double dx = -Math.sin(yaw), dz = Math.cos(yaw);
            for (int k = 3; k <= 9; k++) {
                g.method_25294(x + (int) Math.round(dx * k) - 1, y + (int) Math.round(dz * k) - 1,
                       x + (int) Math.round(dx * k) + 1, y + (int) Math.round(dz * k) + 1, 0xFFFFFFFF);
            }
            g.method_25294(x - 4, y - 4, x + 5, y + 5, 0xFF000000);
            g.method_25294(x - 3, y - 3, x + 4, y + 4, 0xFFFFFFFF);
        }

        // Bandeau d'infos (haut-gauche).
        g.method_25294(8, 8, 200, 34, 0x99000000);
        g.method_51433(font, "Carte de Belvoto", 14, 13, 0xFFFFFFFF, true);
        // lastUpdate 0 means nothing has arrived yet; otherwise the age is counted in whole
        // seconds.
        long age = MapData.lastUpdate == 0 ? -1 : (System.currentTimeMillis() - MapData.lastUpdate) / 1000;
        String up = age < 0 ? "en attente du serveur..." : "mise a jour il y a " + age + " s";
        g.method_51433(font, up, 14, 24, 0xFFAAAAAA, true);

        // Aide (bas-gauche).
        g.method_25294(8, this.field_22790 - 38, 330, this.field_22790 - 8, 0x99000000);
        g.method_51433(font, "Molette : zoom   Glisser : deplacer   C : centrer   M/Echap : fermer",
                14, this.field_22790 - 31, 0xFFCCCCCC, true);
        double mwx = wx(mouseX), mwz = wz(mouseY);
        // Zone label and colour come from the cursor's distance to the origin. A cursor at (300,
        // 400) is 500 blocks out.
        g.method_51433(font, "X " + (int) mwx + "  Z " + (int) mwz + "  -  "
                + zoneName(Math.hypot(mwx, mwz)), 14, this.field_22790 - 20, zoneColor(Math.hypot(mwx, mwz)), true);

        if (hovered != null) {
            String owner = hovered.owner() == 'W' ? "Gardiens" : hovered.owner() == 'C' ? "Colons" : "Neutre";
            String line = hovered.name() + " - " + owner
                    + (hovered.capturing() != 'N' && hovered.progress() > 0
                       ? " (capture " + (int) hovered.progress() + "%)" : "");
            int tw = font.method_1727(line) + 10;
            // The tooltip sits 12 px right of and below the cursor, pulled back so it stays inside
            // the right and bottom edges.
            int tx = Math.min(mouseX + 12, this.field_22789 - tw - 4);
            int ty = Math.min(mouseY + 12, this.field_22790 - 22);
            g.method_25294(tx, ty, tx + tw, ty + 16, 0xDD000000);
            g.method_51433(font, line, tx + 5, ty + 4, 0xFFFFFFFF, true);
        }
    }

    private void ring(class_332 g, double radius, int color) {
        double rpx = radius * scale;
        // Rings under 6 px on screen are not drawn. Otherwise the circle is sampled into 120 to
        // 900 dots, about 1.2 per pixel of radius, so a radius of 400 px gives 480 dots.
        if (rpx < 6) return;
        int steps = (int) Math.max(120, Math.min(900, rpx * 1.2));
        for (int s = 0; s < steps; s++) {
            double a = s * (2 * Math.PI / steps);
            int x = sx(Math.cos(a) * radius), y = sy(Math.sin(a) * radius);
            if (x < -2 || y < -2 || x > this.field_22789 + 2 || y > this.field_22790 + 2) continue;
            // The mask lowers an 0xFF alpha to 0xCC, so the dots are slightly translucent.
            g.method_25294(x, y, x + 2, y + 2, color & 0xCCFFFFFF);
        }
    }

    /**
     * Draws a filled diamond as 2r+1 one-pixel rows whose half-width shrinks by one per row away
     * from the middle; r = 5 gives an 11 px middle row.
     */
    private static void diamond(class_332 g, int x, int y, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            int half = r - Math.abs(dy);
            g.method_25294(x - half, y + dy, x + half + 1, y + dy + 1, color);
        }
    }

    /**
     * Zones are tested from the inside out, so a radius exactly on a boundary counts as the inner
     * zone, and anything past redR is the black zone.
     */
    private static String zoneName(double r) {
        return r <= MapData.safeR ? "Zone verte" : r <= MapData.yellowR ? "Zone jaune"
                : r <= MapData.redR ? "Zone rouge" : "Zone noire";
    }

    private static int zoneColor(double r) {
        return r <= MapData.safeR ? 0xFF66E07A : r <= MapData.yellowR ? 0xFFF2D94E
                : r <= MapData.redR ? 0xFFF26B5E : 0xFFAAAAAA;
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        // Moves the center against the drag in world units so the map follows the cursor. 10 px at
        // scale 0.5 shifts it by 20 blocks.
        centerX -= dragX / scale;
        centerZ -= dragY / scale;
        return true;
    }

    @Override
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        double before = scale;
        double wxBefore = wx(x), wzBefore = wz(y);
        // Each notch multiplies or divides scale by 1.18, clamped between minScale and 3.
        scale = Math.max(minScale, Math.min(3.0, scale * Math.pow(1.18, scrollY)));
        if (scale != before) {
            // Recomputes the center so the world point that was under the cursor stays under it.
            centerX = wxBefore - (x - this.field_22789 / 2.0) / scale;
            centerZ = wzBefore - (y - this.field_22790 / 2.0) / scale;
        }
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == GLFW.GLFW_KEY_M) { method_25419(); return true; }
        if (event.comp_4795() == GLFW.GLFW_KEY_C) { recenter(); return true; }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
