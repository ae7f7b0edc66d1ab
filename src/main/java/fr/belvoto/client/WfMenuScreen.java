/*
 * Builds a menu screen from a JSON object sent by the server and sends the player's choices back
 * as short text messages. show() parses the JSON and then closes the open menu, reloads it in
 * place or opens a new one, and load() turns the JSON arrays into Card records. Each frame, the
 * render method lays out a header, an optional info panel, a card grid and a row of buttons in a
 * virtual space scaled to fit the window. It also records their hit boxes and the scale and offset
 * it used. Mouse clicks are mapped back through that stored transform, while keys 1–9 and Enter
 * pick cards or the ready button. Every choice ends in click(), which sends "c:" plus the slot.
 */
package fr.belvoto.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2817;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_634;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/** Ecran de menu decrit par le serveur (JSON) : cartes, panneau d'info et boutons ; les clics sont envoyes au serveur. */
public final class WfMenuScreen extends class_437 {

    private static final int VW = 720;
    /**
     * Card width, spacing between cards and between buttons, info column width and button height,
     * all in virtual units before scaling.
     */
    private static final int CARD_W = 128, GAP = 10, INFO_W = 150, BTN_H = 30;

    private record Line(String text, int color) {}
    /**
     * slot is the id sent back on click, and icon is null when the JSON has no "ic", in which case
     * the item named by mat is drawn. locked is true whenever a "lock" key exists, whatever its
     * value, and button holds "b", where "ready" marks the Enter button.
     */
    private record Card(int slot, String icon, String mat, String name, int color, boolean locked, String button, List<Line> lines) {}

    private String kind = "", title = "", sub = "";
    private List<Card> cards = List.of();
    private List<Card> buttons = List.of();
    private Card info;
    /**
     * Start of the 0.2-second fade and slide-in. load() does not reset it, so reloading content in
     * place does not replay the animation.
     */
    private final long openedAt = System.nanoTime();
    /**
     * Set before a server-requested close so the removal hook does not send "x" back.
     */
    private boolean serverClosed;
    /**
     * Index into cards of the hovered unlocked card, or -1; it is recomputed every frame.
     */
    private int hover = -1;

    public WfMenuScreen(JsonObject o) {
        super(class_2561.method_43470("Belvoto"));
        load(o);
    }

    /**
     * Replaces all content in place. A missing "cards" or "btns" gives an empty list, and a
     * missing "info" removes the panel. Malformed entries throw a runtime exception, which show()
     * swallows.
     */
    public void load(JsonObject o) {
        kind = str(o, "k");
        title = str(o, "t");
        sub = str(o, "sub");
        cards = cards(o.getAsJsonArray("cards"));
        buttons = cards(o.getAsJsonArray("btns"));
        info = o.has("info") ? card(o.getAsJsonObject("info")) : null;
    }

    public void closeFromServer() {
        serverClosed = true;
        class_310.method_1551().method_1507(null);
    }

    /**
     * A missing key reads as empty text.
     */
    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static List<Card> cards(JsonArray a) {
        List<Card> out = new ArrayList<>();
        if (a == null) return out;
        for (JsonElement e : a) out.add(card(e.getAsJsonObject()));
        return out;
    }

    /**
     * The keys "l", "s" and "c" must be present. Colours arrive as 24-bit RGB and get a full alpha
     * byte OR-ed in, so 0x55FF55 becomes 0xFF55FF55 and is not drawn transparent.
     */
    private static Card card(JsonObject c) {
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("l")) {
            JsonObject l = e.getAsJsonObject();
            lines.add(new Line(l.get("t").getAsString(), 0xFF000000 | l.get("c").getAsInt()));
        }
        return new Card(c.get("s").getAsInt(), c.has("ic") ? c.get("ic").getAsString() : null,
                str(c, "mat"), str(c, "n"), 0xFF000000 | c.get("c").getAsInt(),
                c.has("lock"), c.has("b") ? c.get("b").getAsString() : "", lines);
    }

    private static final float INFO_SCALE = 0.8f; // info panel text is rendered smaller; wrap to fit the wider real width

    /**
     * Wraps each line to (150-12)/0.8 = 172.5, rounded to 173 unscaled units, because the panel
     * text is drawn at 0.8 scale. Each wrapped piece is stored as an Object[] holding the piece
     * and its source line's colour.
     */
    private static List<Object[]> infoLines(class_327 font, Card info) {
        List<Object[]> out = new ArrayList<>();
        for (Line l : info.lines())
            for (class_5481 q : font.method_1728(class_2561.method_43470(l.text()), Math.round((INFO_W - 12) / INFO_SCALE)))
                out.add(new Object[]{q, l.color()});
        return out;
    }

    /**
     * Rewraps the whole panel on every call, and several calls happen per frame.
     */
    private int infoLinesCount(class_327 font) { return infoLines(font, info).size(); }

    /** Hauteur du panneau condensé selon le contenu (grandit quand plusieurs sorts). */
    private int infoHeight(class_327 font) {
        int n = infoLinesCount(font);
        int cols = infoCols(font);
        // 14 for the header, 8 per row (a 10-unit step at 0.8 scale) and 8 of padding. For
        // example, 25 lines in 2 columns make 13 rows, giving 14+104+8 = 126.
        return 14 + (int)Math.ceil(n / (double)cols) * 8 + 8;
    }

    /** Colonnes du panneau info quand les sorts remplissent beaucoup de lignes. */
    private int infoCols(class_327 font) {
        int n = infoLinesCount(font);
        // One column up to 20 wrapped lines, two up to 40, three beyond that.
        return n > 40 ? 3 : n > 20 ? 2 : 1;
    }

    private void infoPanel(class_332 g, class_327 font, int x, int y, int w, int h) {
        g.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF3A3020);
        g.method_25294(x, y, x + w, y + h, 0xFF0F0C07);
        g.method_51433(font, info.name, x + 6, y + 6, 0xFFFFE9A8, true);
        List<Object[]> lines = infoLines(font, info);
        int cols = infoCols(font);
        int per = (int)Math.ceil(lines.size() / (double)cols);
        g.method_51448().pushMatrix();
        g.method_51448().translate(x, y + 18);
        g.method_51448().scale(INFO_SCALE, INFO_SCALE);
        for (int i = 0; i < lines.size(); i++) {
            int col = i / per, row = i % per;
            // The column offset is divided by the scale so that, after scaling, columns sit INFO_W
            // virtual units apart.
            g.method_51430(font, (class_5481) lines.get(i)[0], Math.round((6 + col * INFO_W) / INFO_SCALE), row * 10, (int) lines.get(i)[1], true);
        }
        g.method_51448().popMatrix();
    }

    /**
     * Adds 40 to each RGB channel, capped at 255, and forces full alpha. For example, 0xFF2E7D3A
     * becomes 0xFF56A562.
     */
    private static int lighten(int c) {
        int r = Math.min(255, ((c >> 16) & 0xFF) + 40), gr = Math.min(255, ((c >> 8) & 0xFF) + 40), b = Math.min(255, (c & 0xFF) + 40);
        return 0xFF000000 | (r << 16) | (gr << 8) | b;
    }

    private static final int BG = 0xFF14110B, BG_HOVER = 0xFF241E12, GOLD = 0xFFC9A24B;

    /**
     * Clickable rectangle in virtual coordinates, with the slot to send; the right and bottom
     * edges are exclusive.
     */
    private static final class Hit {
        int x, y, w, h, slot;
        boolean at(double mx, double my) { return mx >= x && mx < x + w && my >= y && my < y + h; }
    }
    private final List<Hit> hits = new ArrayList<>();
    /**
     * Offset and scale from the last render, read by the click handler to turn screen coordinates
     * into virtual ones.
     */
    private float lastOx, lastOy;

    private float lastSc = 1f;

    /**
     * Mirrors drawCard's wrap width and spacing: 10 top, 36 icon, 6 gap, 10 per name line, 4 gap,
     * 10 per lore line and 8 bottom. Each lore entry counts as at least one line.
     */
    private int cardHeight(class_327 font, Card c) {
        int name = font.method_1728(class_2561.method_43470(c.name), CARD_W - 12).size();
        int lore = 0;
        for (Line l : c.lines) lore += Math.max(1, font.method_1728(class_2561.method_43470(l.text), CARD_W - 12).size());
        return 10 + 36 + 6 + name * 10 + 4 + lore * 10 + 8;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        hits.clear();
        // t runs from 0 to 1 over the first 0.2 s, and ease = 1-(1-t)^2 slows toward the end, so
        // t=0.5 gives 0.75.
        float t = Math.min(1f, (System.nanoTime() - openedAt) / 1e9f / 0.2f);
        float ease = 1f - (1f - t) * (1f - t);
        // Only the alpha byte is set, so the backdrop is black and fades in up to 192 of 255.
        g.method_25294(0, 0, this.field_22789, this.field_22790, ((int)(192 * ease)) << 24);
        // Up to 5 cards per row, or 6 when there are more than 10. The count is capped at the
        // number of cards and is at least 1, so an empty list does not divide by zero. For
        // example, 12 cards give 6 per row and 2 rows.
        int perRow = Math.max(1, Math.min(cards.size(), cards.size() > 10 ? 6 : 5));
        int rows = (cards.size() + perRow - 1) / perRow;
        int areaW = perRow * CARD_W + (perRow - 1) * GAP;
        int iw = info != null ? INFO_W * infoCols(font) : 0;
        // The grid starts after the info panel width plus a 16-unit gap.
        int areaX = info != null ? iw + 16 : 0;
        // The layout is at least 360 wide so the header and buttons have room when there are few
        // cards.
        int totalW = Math.max(areaX + areaW, 360);
        int[] rowH = new int[rows];
        for (int i = 0; i < cards.size(); i++) rowH[i / perRow] = Math.max(rowH[i / perRow], cardHeight(font, cards.get(i)));
        // Each row is at least 110 tall, plus 10 of spacing.
        int cardsH = 0; for (int r = 0; r < rows; r++) cardsH += Math.max(rowH[r], 110) + 10;
        int headH = 46, footH = buttons.isEmpty() ? 14 : 44;
        int totalH = headH + cardsH + footH;
        // The layout grows when the info panel is taller than the grid.
        if (info != null) totalH = Math.max(totalH, headH + infoHeight(font) + 10);
        // Fits the whole layout into the window with 8 pixels spare on each side. It never
        // enlarges and never goes below 0.30; for example, a width of 1000 in an 816-pixel window
        // gives 0.8.
        float sc = Math.max(0.30f, Math.min(1f, Math.min((this.field_22789 - 16f) / totalW, (this.field_22790 - 16f) / totalH)));
        float ox = (this.field_22789 - totalW * sc) / 2f;
        // Centred, and shifted down by up to 14 while the entrance animation runs.
        float oy = (this.field_22790 - totalH * sc) / 2f + (1f - ease) * 14f;
        // Mouse position in virtual layout space, used for the hover tests.
        double vmx = (mouseX - ox) / sc, vmy = (mouseY - oy) / sc;
        g.method_51448().pushMatrix();
        g.method_51448().translate(ox, oy);
        g.method_51448().scale(sc, sc);
        // titre / sous-titre
        g.method_51448().pushMatrix();
        // The title is scaled 1.8 times about the top-centre point and drawn centred there.
        g.method_51448().translate(totalW / 2f, 2f);
        g.method_51448().scale(1.8f, 1.8f);
        g.method_25300(font, title.toUpperCase(), 0, 0, 0xFFFFE9A8);
        g.method_51448().popMatrix();
        g.method_25294(totalW / 2 - 60, 24, totalW / 2 + 60, 25, GOLD);
        g.method_25300(font, sub, totalW / 2, 30, 0xFFB8C0C8);
        // panneau info (hauteur fixe, pas de défilement)
        if (info != null) infoPanel(g, font, 0, headH, iw, totalH - headH - 4);
        // grille (lignes centrées ; hauteur par ligne)
        hover = -1;
        int y = headH;
        for (int r = 0; r < rows; r++) {
            int h = Math.max(rowH[r], 110);
            // The last row may hold fewer cards and is centred within the grid width; for example,
            // 7 cards at 6 per row leave one card centred.
            int inRow = Math.min(perRow, cards.size() - r * perRow);
            int rowW = inRow * CARD_W + (inRow - 1) * GAP;
            int x0 = areaX + (areaW - rowW) / 2;
            for (int k = 0; k < inRow; k++) {
                int idx = r * perRow + k;
                Card c = cards.get(idx);
                int x = x0 + k * (CARD_W + GAP);
                // Locked cards never hover. A hovered card is drawn 2 units higher, but its hit
                // box stays at the row position.
                boolean hov = !c.locked && vmx >= x && vmx < x + CARD_W && vmy >= y && vmy < y + h;
                if (hov) hover = idx;
                // idx+1 is the number key shown on the card.
                drawCard(g, font, c, x, hov ? y - 2 : y, CARD_W, h, hov, idx + 1);
                // Hit boxes are rebuilt every frame in draw order. Locked cards get boxes too, and
                // the click handler filters them out.
                hits.add(new Hit());
                Hit hh = hits.get(hits.size() - 1);
                hh.x = x; hh.y = y; hh.w = CARD_W; hh.h = h; hh.slot = c.slot;
            }
            // After the last row, y marks where the buttons go.
            y += h + GAP;
        }
        // boutons bas
        if (!buttons.isEmpty()) {
            // Buttons are 190 wide and centred on the grid area.
            int bw = 190, total = buttons.size() * bw + (buttons.size() - 1) * GAP;
            int bx = areaX + (areaW - total) / 2;
            for (Card b : buttons) {
                // Only a button whose "b" is "ready" is green and answers Enter; the others are
                // amber.
                boolean ready = b.button.equals("ready");
                boolean hov = vmx >= bx && vmx < bx + bw && vmy >= y && vmy < y + BTN_H;
                int base = ready ? 0xFF2E7D3A : 0xFF8A6A12;
                int col = hov ? lighten(base) : base;
                g.method_25294(bx - 1, y - 1, bx + bw + 1, y + BTN_H + 1, hov ? 0xFFFFFFFF : b.color);
                g.method_25294(bx, y, bx + bw, y + BTN_H, col);
                g.method_25300(font, b.name.toUpperCase() + (ready ? "  [Entree]" : ""), bx + bw / 2, y + 5, 0xFFFFFFFF);
                // Only a button's first line is shown, as a subtitle.
                if (!b.lines.isEmpty()) g.method_25300(font, b.lines.get(0).text, bx + bw / 2, y + 17, 0xFFE8E8E8);
                hits.add(new Hit());
                Hit hh = hits.get(hits.size() - 1);
                hh.x = bx; hh.y = y; hh.w = bw; hh.h = BTN_H; hh.slot = b.slot;
                bx += bw + GAP;
            }
        }
        g.method_51448().popMatrix();
        // Saved after drawing so clicks use the transform of the frame the player saw.
        lastOx = ox; lastOy = oy; lastSc = sc;
    }

    /** Carte plate : icone image ou objet, nom, lignes de description. */
    private void drawCard(class_332 g, class_327 font, Card c, int x, int y, int w, int h, boolean hov, int number) {
        int edge = c.locked ? 0xFF4A4A4A : c.color;
        g.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, hov ? 0xFFFFFFFF : edge);
        g.method_25294(x, y, x + w, y + h, hov ? BG_HOVER : BG);
        g.method_25294(x, y, x + w, y + 3, edge);
        // The 36-unit icon box is centred horizontally, 10 below the card top.
        int ix = x + (w - 36) / 2, iy = y + 10;
        g.method_25294(ix, iy, ix + 36, iy + 36, 0xFF07060A);
        g.method_25294(ix, iy + 35, ix + 36, iy + 36, edge);
        if (c.icon != null) {
            // "s_" selects the spell folder and any other prefix the weapon folder; substring(2)
            // drops the two-character prefix.
            String dir = c.icon.startsWith("s_") ? "spell" : "weapon";
            g.method_25302(class_10799.field_56883,
                    class_2960.method_60654("belvoto:textures/gui/" + dir + "/" + c.icon.substring(2) + ".png"),
                    ix + 2, iy + 2, 0, 0, 32, 32, 16, 16, 16, 16);
        } else {
            // Without an icon, the identifier "minecraft:" plus mat is looked up and its item is
            // drawn at twice size to fill the box.
            class_1799 stack = new class_1799(class_7923.field_41178.method_63535(
                    class_2960.method_60654("minecraft:" + c.mat)));
            g.method_51448().pushMatrix();
            g.method_51448().translate(ix + 2, iy + 2);
            g.method_51448().scale(2f, 2f);
            g.method_51427(stack, 0, 0);
            g.method_51448().popMatrix();
        }
        // numero discret du raccourci clavier (verrouillees exclues)
        if (number <= 9 && !c.locked) {
            // Only numbers 1–9 are shown, matching the keys the key handler accepts.
            g.method_51433(font, Integer.toString(number), x + 6, y + 8, 0xFF8A8A8A, true);
        }
        // The name starts 6 below the icon box, as cardHeight assumes.
        int ty = iy + 36 + 6;
        for (class_5481 s : font.method_1728(class_2561.method_43470(c.name), w - 12)) {
            g.method_35719(font, s, x + w / 2, ty, c.locked ? 0xFF888888 : c.color);
            ty += 10;
        }
        ty += 4;
        for (Line l : c.lines) {
            for (class_5481 s : font.method_1728(class_2561.method_43470(l.text), w - 12)) {
                g.method_51430(font, s, x + 6, ty, c.locked ? 0xFF777777 : l.color, true);
                ty += 10;
            }
        }
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Only mouse button 0 is handled here; other buttons go to the default handling.
        if (event.method_74245() == 0 && lastSc > 0) {
            double vx = (event.comp_4798() - lastOx) / lastSc, vy = (event.comp_4799() - lastOy) / lastSc;
            for (Hit h : hits) if (h.at(vx, vy)) {
                // A hit on a locked card consumes the click without sending anything.
                for (Card c : cards) if (c.slot == h.slot && c.locked) return true;
                // The first matching hit box wins.
                click(h.slot);
                return true;
            }
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) {
            // Keys 1–9 map to card indexes 0–8 in list order, not to slot values. Locked or
            // out-of-range keys fall through.
            int i = key - GLFW.GLFW_KEY_1;
            if (i < cards.size() && !cards.get(i).locked) { click(cards.get(i).slot); return true; }
        }
        if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER)) {
            // Enter clicks the first "ready" button, if there is one.
            for (Card b : buttons) if (b.button.equals("ready")) { click(b.slot); return true; }
        }
        return super.method_25404(event);
    }

    private void click(int slot) {
        class_310 mc = class_310.method_1551();
        mc.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
        // Slot 4, for example, sends "c:4".
        send("c:" + slot);
    }

    /**
     * Sends the text as UTF-8 bytes in a MenuClickPayload, only while a connection object exists;
     * otherwise the message is dropped.
     */
    private static void send(String s) {
        class_634 conn = class_310.method_1551().method_1562();
        if (conn != null) conn.method_52787(new class_2817(
                new MenuClickPayload(s.getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * Runs when the screen is removed. closeFromServer sets serverClosed before clearing the
     * screen, so only closes made by the player report "x".
     */
    @Override
    public void method_25432() {
        if (!serverClosed) send("x"); // notifie le serveur de la fermeture volontaire
        super.method_25432();
    }

    @Override
    public boolean method_25421() { return false; }

    /**
     * A "k" of "CLOSE" closes an open menu of this type and otherwise does nothing. Any other
     * message reloads the open menu in place, keeping its animation start, or opens a new one.
     * Parse and field errors are caught, and the message is ignored.
     */
    public static void show(String json) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            class_310 mc = class_310.method_1551();
            if ("CLOSE".equals(str(o, "k"))) {
                if (mc.field_1755 instanceof WfMenuScreen s) s.closeFromServer();
                return;
            }
            if (mc.field_1755 instanceof WfMenuScreen s) s.load(o);
            else mc.method_1507(new WfMenuScreen(o));
        } catch (RuntimeException ignored) {
        }
    }
}
