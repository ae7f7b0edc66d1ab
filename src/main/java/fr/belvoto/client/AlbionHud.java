/*
 * Replaces several vanilla HUD elements with a custom per-frame HUD and turns server status
 * action-bar lines into shared state. init removes or wraps the vanilla elements and registers
 * render as the last HUD layer. consume is fed plain text lines and writes the zone, faction and
 * silver fields, along with timestamps that drive the panel fade-in and the zone-change banner.
 * Each frame, render reads the player, RunData and those fields. It keeps smoothed bar values
 * between frames in static fields, and draws the hotbar, bars and ability chips, then the run
 * overlay and spell bar during a run, and the status panel last.
 */
package fr.belvoto.client;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Hand-drawn HUD that takes the place of the vanilla hotbar and status bars:
 * dark slots with a gold ring on the selected one, health and hunger bars just
 * above the hotbar, and the run overlay while a run is active. The vanilla
 * HP / hunger / armor / hotbar / info-bar plates are removed so nothing is
 * drawn twice.
 */
public final class AlbionHud {
    private AlbionHud() {}

    /**
     * The whole line must match. For example, "Zone verte | Gardiens | 120 silver" gives "Zone
     * verte", "Gardiens" and "120". The zone word after "Zone" cannot contain spaces.
     */
    private static final Pattern STATUS =
            Pattern.compile("^(Zone \\S+)\\s+\\|\\s+(.+?)\\s+\\|\\s+(\\d+) silver$");

    /**
     * These fields are written by consume and read by statusHud.
     */
    private static volatile String zone;
    private static volatile String faction;
    private static volatile long silver = -1; // <0 = unknown
    private static volatile long panelStart = -1; // <0 = no status line seen yet
    /**
     * The banner fields and shownZone are used only inside consume and statusHud. bannerStart
     * below 0 means no banner has been triggered.
     */
    private static String shownZone; // last zone seen, for change detection
    private static long bannerStart = -1; // zone-change banner
    private static String bannerZone;

    /** Smoothed bar fractions (0..1); prev values to detect losses. */
    private static float dispHp = -1, ghostHp = -1, dispFood = -1;
    /**
     * lastHp is the previous frame's health fraction. flash is the number of seconds left of the
     * white hit flash.
     */
    private static float lastHp = -1, flash;
    /**
     * A value of zero means no frame has been drawn yet, so the first frame uses a fixed 0.016 s
     * step.
     */
    private static long lastNanos;

    /**
     * Colors are ARGB with alpha in the top byte, so the three constants after GOLD are black at
     * different opacities.
     */
    static final int GOLD = 0xFFC9A24B;
    private static final int SLOT_BG = 0x70000000;
    private static final int SLOT_SEL_BG = 0xA0000000;
    private static final int TRACK = 0x80000000;

    /**
     * Once the vanilla hotbar, bars and info plates are removed, they appear only through render
     * below.
     */
    static void init() {
        HudElementRegistry.removeElement(VanillaHudElements.HEALTH_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.FOOD_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.ARMOR_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.HOTBAR);
        HudElementRegistry.removeElement(VanillaHudElements.INFO_BAR);
        HudElementRegistry.removeElement(VanillaHudElements.EXPERIENCE_LEVEL);
        HudElementRegistry.removeElement(VanillaHudElements.HELD_ITEM_TOOLTIP);
        // The crosshair is replaced by the aim cursor while aiming is active.
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR,
                original -> (ctx, tick) -> {
                    // Outside aiming, the original crosshair renderer runs unchanged.
                    if (AimState.active(class_310.method_1551())) AimState.drawCursor(ctx);
                    else original.render(ctx, tick);
                });
        // Boss bars are hidden during a run: the run HUD owns that space.
        HudElementRegistry.replaceElement(VanillaHudElements.BOSS_BAR,
                original -> (ctx, tick) -> {
                    // While a run is active, the boss bar renderer is skipped entirely.
                    if (!RunData.active()) original.render(ctx, tick);
                });
        // Registered last, so it draws above the other HUD elements.
        HudElementRegistry.addLast(class_2960.method_60654("belvoto_client:hud"),
                (g, t) -> render(g));
    }

    /**
     * Consume a status action-bar line if it is one; returns whether it matched.
     */
    public static boolean consume(String plain) {
        // A line that does not match returns false and leaves all state untouched.
        Matcher m = STATUS.matcher(plain);
        if (!m.matches()) return false;
        zone = m.group(1);
        faction = m.group(2);
        // The digit group has no length limit, so a number too large for a long makes parseLong
        // throw.
        silver = Long.parseLong(m.group(3));

        long now = System.nanoTime();
        // The start time is set only once, so later lines do not restart the 0.4 s panel fade.
        if (panelStart < 0) panelStart = now; // first status line seen
        // Zone change: remember it for the banner.
        if (shownZone != null && !shownZone.equals(zone)) {
            bannerStart = now;
            bannerZone = zone;
        }
        shownZone = zone;
        return true;
    }

    private static void render(class_332 g) {
        class_310 mc = class_310.method_1551();
        class_1657 p = mc.field_1724;
        // Nothing is drawn when there is no player or when the option flag checked here is set.
        if (p == null || mc.field_1690.field_1842) return;
        var font = mc.field_1772;
        int w = g.method_51421(), h = g.method_51443();

        long now = System.nanoTime();
        // dt is in seconds and capped at 0.1, so a 2 s stall advances the smoothing and flash by
        // only 0.1 s.
        float dt = lastNanos == 0 ? 0.016f : Math.min(0.1f, (now - lastNanos) / 1e9f);
        lastNanos = now;
        float time = now / 1e9f;

        // --- Bar targets + smoothing ---
        float hp = clamp01(p.method_6032() / Math.max(1f, p.method_6063()));
        // Both targets are clamped fractions. The health divisor is floored at 1, and the food
        // value is divided by 20.
        float food = clamp01(p.method_7344().method_7586() / 20f);
        // The negative sentinel means this is the first frame. Snapping every value to the current
        // fraction stops the bars from animating up from zero.
        if (dispHp < 0) {
            dispHp = ghostHp = lastHp = hp;
            dispFood = food;
        }
        // A drop of more than 0.005 of the bar since the last frame starts a 0.30 s flash, which
        // then decays by dt.
        if (hp < lastHp - 0.005f) flash = 0.30f; // HP lost: the health bar flashes white
        lastHp = hp;
        flash = Math.max(0f, flash - dt);
        // Exponential approach: at 60 fps, health closes about 15% of the remaining gap per frame
        // (9 × 0.0167) and food about 10%.
        dispHp += (hp - dispHp) * Math.min(1f, dt * 9f);
        dispFood += (food - dispFood) * Math.min(1f, dt * 6f);
        // The ghost drains 0.30 of the bar per second but never falls below dispHp. After a hit
        // from 1.0 to 0.6, it takes about 1.33 s to catch up.
        ghostHp = Math.max(dispHp, ghostHp - dt * 0.30f); // damage slice shrinks away
        // On healing the ghost jumps up to the target, so no damage slice is shown.
        if (hp > ghostHp) ghostHp = hp;

        // --- Hotbar ---
        int slot = 20, gap = 2;
        // total is 9 × 20 + 8 × 2 = 196 px. x0 centers the row, and hy puts the slots 6 px above
        // the bottom edge.
        int total = 9 * slot + 8 * gap;
        int x0 = w / 2 - total / 2;
        int hy = h - slot - 6;
        var inv = p.method_31548();
        for (int i = 0; i < 9; i++) {
            int x = x0 + i * (slot + gap);
            // The selected slot gets the darker background and the gold ring.
            boolean sel = i == inv.method_67532();
            g.method_25294(x, hy, x + slot, hy + slot, sel ? SLOT_SEL_BG : SLOT_BG);
            if (sel) border(g, x, hy, slot, slot, GOLD); // gold selection ring
            class_1799 stack = inv.method_5438(i);
            // Empty stacks are skipped. The 2 px inset centers a 16 px item in the 20 px slot.
            if (!stack.method_7960()) {
                g.method_51427(stack, x + 2, hy + 2);
                g.method_51431(font, stack, x + 2, hy + 2);
            }
        }
        // Offhand, to the left of the hotbar.
        class_1799 offhand = p.method_6079();
        if (!offhand.method_7960()) {
            // The offhand slot sits 26 px (slot plus 6) left of the hotbar and is drawn only when
            // it is not empty.
            int ox = x0 - slot - 6;
            g.method_25294(ox, hy, ox + slot, hy + slot, SLOT_BG);
            g.method_51427(offhand, ox + 2, hy + 2);
            g.method_51431(font, offhand, ox + 2, hy + 2);
        }

        // --- Status bars, just above the hotbar ---
        int by = hy - 7, bh = 3, bw = 84;
        // Low health: pulse; losses flash the bar white.
        float pulse = hp < 0.30f ? 0.5f + 0.5f * (float) Math.sin(time * 7f) : 0f;
        // The flash takes priority and fades from white back to red as flash runs down. Otherwise,
        // below 30% health the color swings between red and pink at about 1.1 Hz (7 rad/s).
        int hpColor = flash > 0 ? mix(0xFFE5534B, 0xFFFFFFFF, flash / 0.30f) : mix(0xFFE5534B, 0xFFFF9A9A, pulse);
        // The 84 px health bar is anchored to its right end, at x0 + 84, and shrinks toward it.
        barRtl(g, x0, x0 + bw, by, bh, dispHp, ghostHp, hpColor);
        boolean run = RunData.active();
        // The hunger bar is right-aligned to the hotbar's right edge.
        if (!run) // hunger only outside a run
            barLtr(g, x0 + total - bw, x0 + total, by, bh, dispFood, 0xFFE8B04A);
        // Rounding up means a value of 0.5 shows as 1. The offset of -2 lines the 0.75-scale text
        // up with the 3 px bar.
        small(g, font, Integer.toString((int) Math.ceil(p.method_6032())), x0 + bw + 3, by - 2, 0xFFE0E0E0);
        if (!run) {
            String fs = Integer.toString(p.method_7344().method_7586());
            // Right-aligned by subtracting the text width at 0.75 scale, the same factor small
            // draws with.
            small(g, font, fs, x0 + total - bw - 3 - Math.round(font.method_1727(fs) * 0.75f), by - 2, 0xFFE0E0E0);
        }
        int armor = p.method_6096();
        // Armor shows only when positive, 10 px above the bars at the hotbar's left edge.
        if (armor > 0)
            small(g, font, "\u2748" + armor, x0, by - 10, 0xFF9FB4C7);

        // Ability chips above the bars.
        AbilityHud.render(g, font, w, by);

        // statusHud runs after these, so the panel and banner draw over them.
        if (run) {
            runHud(g, font, w);
            spellBar(g, font, w, h);
        }
        statusHud(g, font, w, now);
    }

    /**
     * Status line from the server: a panel in the top-left corner (zone, its rule, faction,
     * silver) fading in over 0.4 s, and after a zone change a banner near the top, shown 3 s and
     * faded out over the next second.
     */
    private static void statusHud(class_332 g, class_327 font, int w, long now) {
        // Each shared field is read once here, so the null check and the drawing use the same
        // values.
        String z = zone, f = faction;
        if (panelStart < 0 || z == null) return;
        // Alpha ramps from 0 to 1 over 0.4 s, so 0.2 s after the first line it is 0.5.
        float a = clamp01((now - panelStart) / 0.4e9f);
        // The panel spans x 6–140 and y 6–52. Its border uses the same box as width 134 and height
        // 46.
        g.method_25294(6, 6, 140, 52, withAlpha(0x000000, 0.6f * a));
        border(g, 6, 6, 134, 46, withAlpha(GOLD, a));
        g.method_51433(font, z, 11, 10, withAlpha(zoneColor(z), a), true);
        small(g, font, ruleText(z), 11, 21, withAlpha(0xB8B8B8, a));
        small(g, font, f, 11, 31, withAlpha(factionColor(f), a));
        String money = silver + " silver";
        // Right-aligned to x 135, using the 0.75-scale width.
        small(g, font, money, 135 - Math.round(font.method_1727(money) * 0.75f), 41, withAlpha(GOLD, a));

        String bz = bannerZone;
        float since = (now - bannerStart) / 1e9f;
        // Returns when no banner was ever triggered, or once 4 s have passed.
        if (bannerStart < 0 || bz == null || since >= 4f) return;
        // Full opacity for 3 s, then a linear fade: at 3.5 s, ba is 0.5.
        float ba = clamp01(4f - since);
        int color = zoneColor(bz);
        // The zone name is drawn at double size, so its width is doubled before comparing it with
        // the rule line. 24 px of padding is added.
        int tw = Math.max(font.method_1727(bz) * 2, font.method_1727(ruleText(bz))) + 24;
        g.method_25294(w / 2 - tw / 2, 70, w / 2 + tw / 2, 104, withAlpha(0x000000, 0.6f * ba));
        // A 1 px strip in the zone color along the banner's top edge.
        g.method_25294(w / 2 - tw / 2, 70, w / 2 + tw / 2, 71, withAlpha(color, ba));
        // Translate then scale, so the centered draw at 0,0 lands at w/2 with double-size glyphs.
        // popMatrix keeps the scale from leaking into later draws.
        g.method_51448().pushMatrix();
        g.method_51448().translate(w / 2f, 74);
        g.method_51448().scale(2f, 2f);
        g.method_25300(font, bz, 0, 0, withAlpha(color, ba));
        g.method_51448().popMatrix();
        g.method_25300(font, ruleText(bz), w / 2, 92, withAlpha(0xE0E0E0, ba));
    }

    /** Run HUD: wave title, timer, level XP bar, materials, pending upgrades. */
    private static void runHud(class_332 g, class_327 font, int w) {
        int cx = w / 2;
        // Gives "MANCHE 3/10" when a wave count is set, or "MANCHE 3  -  SANS FIN" when it is 0 or
        // less. The danger level is appended only when positive.
        String title = "MANCHE " + RunData.wave
                + (RunData.waves > 0 ? "/" + RunData.waves : "  -  SANS FIN")
                + (RunData.danger > 0 ? "   DANGER " + RunData.danger : "");
        g.method_25300(font, title, cx, 6, GOLD); // smaller, gold: identity, not the timer
        String clock;
        int clockColor = 0xFFFFFFFF;
        // Phase 'F' shows the countdown and its bar, 'B' shows "BOUTIQUE", and any other value
        // shows the character-choice label.
        if (RunData.phase == 'F') {
            // Minutes and seconds, for example 75 → "01:15".
            clock = String.format("%02d:%02d", RunData.secs / 60, RunData.secs % 60);
            // During the last 5 s the clock alternates red on even seconds and pale red on odd
            // seconds.
            if (RunData.secs <= 5) clockColor = RunData.secs % 2 == 0 ? 0xFFFF5555 : 0xFFFFAAAA;
            // The remaining fraction is clamped to 0..1 over 120 px, so 30 of 60 seconds fills 60
            // px.
            int bw = 120, filled = Math.round(bw * Math.max(0f, Math.min(1f, RunData.secs / (float) RunData.duration())));
            g.method_25294(cx - bw / 2, 30, cx + bw / 2, 33, TRACK);
            // Every tenth wave draws the bar red instead of green.
            g.method_25294(cx - bw / 2, 30, cx - bw / 2 + filled, 33, RunData.wave % 10 == 0 ? 0xFFE5534B : 0xFF66E07A);
        } else if (RunData.phase == 'B') {
            clock = "BOUTIQUE";
            clockColor = 0xFFF2D94E;
        } else {
            clock = "CHOIX DU PERSONNAGE";
            clockColor = 0xFFB8B8B8;
        }
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, 16);
        g.method_51448().scale(1.5f, 1.5f);
        g.method_25300(font, clock, 0, 0, clockColor);
        g.method_51448().popMatrix();

        // Level XP bar + materials.
        int bw = 120, y = 38;
        g.method_25294(cx - bw / 2, y, cx + bw / 2, y + 3, TRACK);
        // The XP fill is capped at the full 120 px.
        g.method_25294(cx - bw / 2, y, cx - bw / 2 + Math.round(bw * Math.min(1f, RunData.xp / (float) RunData.xpNeed)), y + 3, 0xFF6CB8FF);
        small(g, font, "Niv " + RunData.level, cx - bw / 2, y + 5, 0xFFB8D8FF);
        String mats = RunData.mats + " materiaux";
        small(g, font, mats, cx + bw / 2 - Math.round(font.method_1727(mats) * 0.75f), y + 5, 0xFFF2D94E);
        // The hint shows only during phase 'F' with at least one pending upgrade. It is centered
        // by subtracting half its 0.75-scale width.
        if (RunData.pending > 0 && RunData.phase == 'F') {
            String hint = "Amelioration a choisir en fin de manche (x" + RunData.pending + ")";
            small(g, font, hint, cx - Math.round(font.method_1727(hint) * 0.75f / 2f), y + 15, 0xFF9FD8FF);
        }
    }

    /**
     * The run action bar in the bottom-right corner: spells, then the active
     * ability, then dash. Each slot shows its cooldown sweeping down with the
     * remaining seconds, its name and its key.
     */
    private static void spellBar(class_332 g, class_327 font, int w, int h) {
        List<RunData.Spell> list = RunData.spells;
        int size = 26, pad = 8;
        // The same age / 50 offset is subtracted from every slot's stored remaining value, and the
        // result is floored at 0.
        long age = RunData.age();
        // Ready slots get a pulsing ring.
        float pulse = 0.5f + 0.5f * (float) Math.sin(System.nanoTime() / 2.5e8);
        int ready = mixColor(0xFF66E07A, 0xFFFFFFFF, pulse);

        // Assign name + key per slot first, to compute their widths.
        List<String[]> cells = new ArrayList<>(); // {kind, id, name, key}
        for (RunData.Spell s : list)
            cells.add(new String[] {"S", s.id(), prettify(s.id()), "auto"});
        if (!RunData.abilityName.isEmpty())
            cells.add(new String[] {"A", "", RunData.abilityName, "clic droit / " + IsoCamera.abilityKeyName()});
        cells.add(new String[] {"D", "", "Dash", IsoCamera.dashKeyName() + " / F"});

        int[] widths = new int[cells.size()];
        int total = 0;
        for (int i = 0; i < cells.size(); i++) {
            // Cell width is the largest of the slot size, the name at 0.75 scale and the key at
            // 0.6 scale, plus 8. A 40 px name gives max(26, 30) + 8 = 38.
            widths[i] = Math.max(size, Math.max(Math.round(font.method_1727(cells.get(i)[2]) * 0.75f),
                    Math.round(font.method_1727(cells.get(i)[3]) * 0.6f))) + pad;
            total += widths[i];
        }
        // The row is right-aligned 8 px from the screen edge, with the slot tops 56 px above the
        // bottom.
        int x0 = w - total - 8;
        int y = h - size - 30;
        small(g, font, "COMPETENCES", x0 + 2, y - 12, GOLD);

        int si = 0, cx = x0;
        for (int i = 0; i < cells.size(); i++) {
            String[] c = cells.get(i);
            // Centers the 26 px slot within its cell width.
            int x = cx + (widths[i] - size) / 2;
            g.method_25294(x - 1, y - 1, x + size + 1, y + size + 1, 0xFF0B0B10);
            int remain, tot;
            switch (c[0]) {
                case "S" -> {
                    // si advances only on "S" cells, and those come first in list order, so each
                    // one pairs with its own Spell.
                    RunData.Spell s = list.get(si++);
                    remain = Math.max(0, s.remain() - (int) (age / 50));
                    tot = s.total();
                    // The 16×16 texture named after the spell id is stretched to fill the 26 px
                    // slot.
                    g.method_25302(class_10799.field_56883,
                            class_2960.method_60654("belvoto:textures/gui/spell/" + s.id() + ".png"),
                            x, y, 0f, 0f, size, size, 16, 16, 16, 16); // spells: the icon is the slot
                }
                case "A" -> {
                    remain = Math.max(0, RunData.abilityRemain - (int) (age / 50));
                    tot = RunData.abilityTotal;
                    g.method_25294(x, y, x + size, y + size, 0xFF2A1F40);
                    g.method_25300(font, "*", x + size / 2, y + 4, 0xFFFFD75A);
                    g.method_25300(font, IsoCamera.abilityKeyName(), x + size / 2, y + 14, 0xFFFFFFFF);
                }
                default -> {
                    remain = Math.max(0, RunData.dashRemain - (int) (age / 50));
                    tot = RunData.dashTotal;
                    g.method_25294(x, y, x + size, y + size, 0xFF1D2A33);
                    g.method_25300(font, ">>", x + size / 2, y + 4, 0xFF9FD8FF);
                    g.method_25300(font, IsoCamera.dashKeyName(), x + size / 2, y + 14, 0xFFFFFFFF);
                }
            }
            // Draws the cooldown overlay or the ready ring, then the name and key labels under the
            // slot.
            slot(g, font, x, y, size, remain, tot, ready, c[2], c[3]);
            cx += widths[i];
        }
    }

    // Sweep + ring + name only: the icon is drawn by the caller itself.
    private static void slot(class_332 g, class_327 font, int x, int y, int size, int remain, int total,
                              int readyColor, String name, String key) {
        if (remain > 0) {
            // Sweep height is proportional to remain / total, with the total floored at 1. For
            // example, 60 of 120 fills 13 of 26 px.
            int hh = Math.round(size * ((float) remain / Math.max(1, total)));
            g.method_25294(x, y, x + size, y + hh, 0xB8000000); // dark sweep pouring down
            // Whole counts of 20 are shown rounded up, so 45 → "3". Smaller values show one
            // decimal in the default locale, so 15 → "0.8".
            String t = remain >= 20 ? Integer.toString((remain + 19) / 20) : String.format("%.1f", remain / 20f);
            g.method_51433(font, t, x + (size - font.method_1727(t)) / 2, y + (size - 8) / 2, 0xFFFFFFFF, true);
        } else {
            // The ready ring sits 1 px outside the slot.
            border(g, x - 1, y - 1, size + 2, size + 2, readyColor);
        }
        // Both labels are centered under the slot and drawn dimmer while the slot is cooling down.
        int w = Math.round(font.method_1727(name) * 0.75f);
        small(g, font, name, x + (size - w) / 2, y + size + 3, remain > 0 ? 0xFF9A9A9A : 0xFFE8FFE8);
        int kw = Math.round(font.method_1727(key) * 0.6f);
        var mx = g.method_51448();
        mx.pushMatrix();
        mx.translate(x + (size - kw) / 2f, y + size + 12);
        mx.scale(0.6f, 0.6f);
        g.method_51433(font, key, 0, 0, remain > 0 ? 0xFF707070 : 0xFFB8D8B8, true);
        mx.popMatrix();
    }

    /**
     * Underscores become spaces and the first letter is capitalized, so "fire_ball" → "Fire ball".
     * An empty id is returned as is.
     */
    private static String prettify(String id) {
        String s = id.replace('_', ' ');
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Unlike mix, t is not clamped and channels are truncated rather than rounded. The input alpha
     * is dropped and the result is opaque.
     */
    private static int mixColor(int a, int b, float t) {
        int r = (int) (((a >> 16) & 0xFF) * (1 - t) + ((b >> 16) & 0xFF) * t);
        int gr = (int) (((a >> 8) & 0xFF) * (1 - t) + ((b >> 8) & 0xFF) * t);
        int bl = (int) ((a & 0xFF) * (1 - t) + (b & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (gr << 8) | bl;
    }

    /** 1px border (the slot "ring", drawn on top). */
    static void border(class_332 g, int x, int y, int w, int h, int color) {
        // The four 1 px strips lie inside the x..x+w, y..y+h box.
        g.method_25294(x, y, x + w, y + 1, color);
        g.method_25294(x, y + h - 1, x + w, y + h, color);
        g.method_25294(x, y, x + 1, y + h, color);
        g.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Fills from the left. A fraction of 0.5 over 84 px fills 42 px. A rounded width of 0 draws
     * only the track.
     */
    private static void barLtr(class_332 g, int x1, int x2, int y, int h, float frac, int color) {
        int w = x2 - x1;
        int fw = Math.round(frac * w);
        g.method_25294(x1, y, x2, y + h, TRACK);
        if (fw > 0) g.method_25294(x1, y, x1 + fw, y + h, color);
    }

    /**
     * The ghost is drawn first and the bar over it, so only the span between x2-gw and x2-fw stays
     * white. At frac 0.6 and ghost 1.0 over 84 px, that is 34 px on the left.
     */
    private static void barRtl(class_332 g, int x1, int x2, int y, int h, float frac, float ghost, int color) {
        int w = x2 - x1;
        int fw = Math.round(frac * w);
        int gw = Math.round(ghost * w);
        g.method_25294(x1, y, x2, y + h, TRACK);
        if (gw > fw) g.method_25294(x2 - gw, y, x2, y + h, 0x88FFFFFF); // damage taken, shrinking
        if (fw > 0) g.method_25294(x2 - fw, y, x2, y + h, color);
    }

    /** Draw text at 0.75 scale, with a shadow — quiet labels. */
    static void small(class_332 g, class_327 font, String text, int x, int y, int color) {
        // Translate happens before scale, so x and y are in unscaled pixels and only the glyphs
        // shrink.
        var mx = g.method_51448();
        mx.pushMatrix();
        mx.translate(x, y);
        mx.scale(0.75f, 0.75f);
        g.method_51433(font, text, 0, 0, color, true);
        mx.popMatrix();
    }

    /**
     * Substring checks run in order. Any zone without "verte" or "jaune", including unknown ones,
     * gets the full-loot text.
     */
    private static String ruleText(String z) {
        if (z.contains("verte")) return "Zone sure";
        if (z.contains("jaune")) return "PvP - perte partielle";
        return "PvP - FULL LOOT";
    }

    /**
     * Unmatched zones fall back to gray.
     */
    private static int zoneColor(String z) {
        if (z.contains("verte")) return 0xFF66E07A;
        if (z.contains("jaune")) return 0xFFF2D94E;
        if (z.contains("rouge")) return 0xFFF26B5E;
        return 0xFFAAAAAA;
    }

    /**
     * Matches on the faction prefix. Anything else is gray.
     */
    private static int factionColor(String f) {
        if (f.startsWith("Gardiens")) return 0xFF7FA8FF;
        if (f.startsWith("Colons")) return 0xFF7FE08E;
        return 0xFFB8B8B8;
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    /** Replace an RGB color's alpha with {@code a} (0..1). */
    static int withAlpha(int rgb, float a) {
        // The alpha is rounded and clamped to 0..255, so 0.6 → 153. Any alpha already in rgb is
        // discarded.
        int al = Math.max(0, Math.min(255, Math.round(a * 255)));
        return (al << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * t is clamped and each channel is rounded. Halfway from 0xE5 (229) to 0xFF (255) gives 242.
     * The result is always opaque.
     */
    static int mix(int a, int b, float t) {
        t = clamp01(t);
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        return 0xFF000000 | (Math.round(ar + (br - ar) * t) << 16)
                | (Math.round(ag + (bg - ag) * t) << 8) | Math.round(ab + (bb - ab) * t);
    }
}
