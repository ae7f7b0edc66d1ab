/*
 * Draws a centred panel with a column of class tabs, three ability cards for the selected tab and
 * a row of key reminders, and lets the player rebind any key shown. Each draw pass clears the
 * buttons list and refills it with the rectangles it just drew, so clicks are tested against the
 * last frame's layout. Clicking a key button stores its binding in listening. The next key press
 * is assigned to that binding, or only cancels the rebind if it is Escape. While listening is set,
 * the key handler consumes every press, so K and the grimoire key rebind instead of closing the
 * panel.
 */
package fr.belvoto.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

/**
 * Grimoire des competences : les classes, leurs trois capacites, et le
 * rappel des touches. Change les touches (clic, puis nouvelle touche).
 */
public final class GrimoireScreen extends class_437 {

    /**
     * GOLD marks the selected tab, abilities with unlock 0 and key-button borders.
     */
    private static final int GOLD = 0xFFC9A24B;
    private static final int PANEL = 0xE0100C06;
    private static final int CARD = 0xFF1B160D;

    /**
     * hit uses half-open bounds, so the right and bottom edges miss: with x = 10 and w = 92, mx
     * 101.9 hits and mx 102 misses.
     */
    private record Button(int x, int y, int w, int h, Runnable action) {
        boolean hit(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * Index into AbilityInfo.CLASSES that selects whose three abilities are drawn; clicking a tab
     * changes it.
     */
    private int tab;
    private final List<Button> buttons = new ArrayList<>();
    /**
     * Binding waiting for a new key, or null. Drawing shows it as "...", and both the click
     * handler and the key handler read and clear it.
     */
    private class_304 listening;

    public GrimoireScreen() {
        super(class_2561.method_43470("Grimoire"));
        // Opens on the class of the held weapon; a negative index from classIndex falls back to
        // the first tab.
        tab = Math.max(0, AbilityInfo.classIndex(AbilityData.weapon));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partial) {
        class_327 font = class_310.method_1551().field_1772;
        // Cleared before drawing so click targets from an earlier frame or an older window size
        // never stay alive or pile up.
        buttons.clear();
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0000000);

        // The panel is capped at 520 by 300 and keeps at least 8 px on each side. For a
        // 400-px-wide window, pw = 384 and px = 8.
        int pw = Math.min(this.field_22789 - 16, 520);
        int ph = Math.min(this.field_22790 - 16, 300);
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        context.method_25294(px - 1, py - 1, px + pw + 1, py + ph + 1, GOLD);
        context.method_25294(px, py, px + pw, py + ph, PANEL);
        context.method_51433(font, "Grimoire des competences", px + 10, py + 8, 0xFFFFFFFF, true);
        context.method_51433(font, "K / Echap : fermer",
                px + pw - font.method_1727("K / Echap : fermer") - 10, py + 8, 0xFF999999, true);

        // colonne des classes
        int tx = px + 10;
        int ty = py + 28;
        for (int i = 0; i < AbilityInfo.CLASSES.length; i++) {
            int idx = i;
            // Tabs are 22 px high and spaced 26 px apart, so a 4-px gap separates them.
            int by = ty + i * 26;
            boolean sel = i == tab;
            boolean hov = mouseX >= tx && mouseX < tx + 92 && mouseY >= by && mouseY < by + 22;
            context.method_25294(tx, by, tx + 92, by + 22,
                    sel ? GOLD : (hov ? 0xFF3A3020 : CARD));
            context.method_25300(font, AbilityInfo.CLASS_LABELS[i], tx + 46, by + 7,
                    sel ? 0xFF1A1408 : 0xFFE8E8E8);
            // idx is a per-iteration copy because the lambda needs an effectively final value.
            buttons.add(new Button(tx, by, 92, 22, () -> tab = idx));
        }
        String held = AbilityData.hasWeapon()
                ? AbilityData.weapon + " en main - maitrise " + AbilityData.level
                : "Aucune arme de sort en main";
        context.method_51433(font, held, tx, ty + 104 + 6,
                0xFF9FB4C7, true);

        // cartes des capacites
        int cx = px + 112;
        // The cards start 112 px into the panel and leave a 10-px right margin.
        int cw = pw - 122;
        int cardH = 60;
        for (int slot = 0; slot < 3; slot++) {
            AbilityInfo.Info info = AbilityInfo.get(tab, slot);
            // Cards are stacked 66 px apart. With cardH 60, slot 2 spans py + 160 to py + 220.
            int cy = py + 28 + slot * (cardH + 6);
            context.method_25294(cx, cy, cx + cw, cy + cardH, CARD);
            // The left stripe shows whether the ability needs a mastery level; an unlock of 0
            // means it is available now.
            context.method_25294(cx, cy, cx + 2, cy + cardH,
                    info.unlock() == 0 ? GOLD : 0xFF7A2E2E);
            // icone maison
            context.method_25294(cx + 8, cy + 8, cx + 48, cy + 48, 0xFF0C0904);
            AbilityIcons.draw(context, tab, slot, cx + 12, cy + 12, 3, false);
            // texte : nom, description, stats
            context.method_51433(font, info.name(), cx + 56, cy + 6, 0xFFFFE9A8, true);
            String lock = info.unlock() == 0 ? "Disponible" : "Maitrise niveau " + info.unlock();
            context.method_51433(font, lock,
                    cx + 56 + font.method_1727(info.name()) + 8, cy + 6,
                    info.unlock() == 0 ? 0xFF66E07A : 0xFFE0A0A0, true);
            // The wrap width leaves room for the 56-px icon column and the key button at the
            // right. For cw = 398 the width is 266.
            List<class_5481> lines = font.method_1728(
                    class_2561.method_43470(info.description()), cw - 56 - 76);
            // Only the first two wrapped lines are drawn, so a long description is cut short and
            // the card height stays fixed.
            for (int line = 0; line < Math.min(2, lines.size()); line++) {
                context.method_51430(font, lines.get(line), cx + 56, cy + 19 + line * 10, 0xFFD8D8D8, true);
            }
            context.method_51433(font,
                    info.damage() + "  ·  " + info.range() + "  ·  recharge " + info.cooldown() + " s",
                    cx + 56, cy + 44, 0xFFB8C0C8, true);
            // touche (cliquable)
            class_304 binding = AbilityKeys.ability(slot);
            // The ability's key button sits at the card's top-right corner, 62 px wide.
            keyButton(context, font, binding, cx + cw - 70, cy + 8, 62, mouseX, mouseY);
        }

        // rappel des touches
        int ky = py + ph - 26;
        context.method_51433(font, "Touches :", px + 10, ky + 4, 0xFFAAAAAA, true);
        int kx = px + 62;
        // labels and bindings are parallel arrays, so they must keep the same length and order.
        String[] labels = {"Vue iso", "Carte", "Monture", "Grimoire", "Combat"};
        class_304[] bindings = {IsoCamera.isoKey(), IsoCamera.mapKey(),
                AbilityKeys.mount(), IsoCamera.grimoireKey(), IsoCamera.combatKey()};
        for (int i = 0; i < labels.length; i++) {
            context.method_51433(font, labels[i], kx, ky + 4, 0xFFE0E0E0, true);
            keyButton(context, font, bindings[i], kx + font.method_1727(labels[i]) + 6, ky, 38, mouseX, mouseY);
            // Advances past the label, a 6-px gap, the 38-px button and an 8-px gap.
            kx += font.method_1727(labels[i]) + 6 + 38 + 8;
        }
        // The rebinding prompt is drawn just below the panel, centred on the window.
        if (listening != null) {
            context.method_25300(font, "Appuyez sur la nouvelle touche (Echap pour annuler)",
                    this.field_22789 / 2, py + ph + 6, 0xFFFFE066);
        }
    }

    /**
     * Draws a bordered key box and registers a click target. wait is captured at draw time, so
     * clicking the box that is already waiting cancels the rebind, and clicking any other box
     * switches listening to that binding.
     */
    private void keyButton(class_332 context, class_327 font, class_304 binding, int x, int y,
                           int w, int mouseX, int mouseY) {
        boolean wait = listening == binding;
        boolean hov = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 16;
        context.method_25294(x - 1, y - 1, x + w + 1, y + 17, wait ? 0xFFFFE066 : GOLD);
        context.method_25294(x, y, x + w, y + 16, hov ? 0xFF3A3020 : 0xFF0C0904);
        String label = wait ? "..." : binding.method_16007().getString();
        context.method_25300(font, label, x + w / 2, y + 4, 0xFFFFFFFF);
        buttons.add(new Button(x, y, w, 16, () -> listening = wait ? null : binding));
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Only button index 0 is handled here; any other button goes straight to the superclass.
        if (event.method_74245() == 0) {
            // The first matching rectangle wins and its action runs.
            for (Button b : buttons) {
                if (b.hit(event.comp_4798(), event.comp_4799())) {
                    b.action().run();
                    return true;
                }
            }
            // A click that hits no button cancels any pending rebind before falling through.
            listening = null;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // While a rebind is pending every key is consumed and returns true, so it never reaches
        // the close check below.
        if (listening != null) {
            // Escape cancels without changing the binding.
            if (event.comp_4795() != GLFW.GLFW_KEY_ESCAPE) { // Echap annule
                // Assigns the pressed key code to the waiting binding. The two calls that follow
                // run only when a key was actually assigned.
                listening.method_1422(class_3675.class_307.field_1668.method_1447(event.comp_4795()));
                class_304.method_1426();
                class_310.method_1551().field_1690.method_1640();
            }
            listening = null;
            return true;
        }
        // Closes on the grimoire key or on K regardless of bindings.
        if (event.comp_4795() == IsoCamera.grimoireKey().method_1429().method_1444() || event.comp_4795() == GLFW.GLFW_KEY_K) {
            this.method_25419();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
