/*
 * Registers the mod's key bindings and drives the isometric view from the end of each client tick.
 * Joining a world resets IsoState and arms an automatic switch into iso, which fires after a run
 * of stable ticks unless the player toggles first. Each tick first updates the underground pause,
 * then advances IsoState, then applies perspective and glow from the new amount. Only after that
 * does it handle key presses, turning them into game commands, screens, combat toggling or the iso
 * toggle. init must run before the key getters return anything other than null.
 */
package fr.belvoto.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_5498;

import org.lwjgl.glfw.GLFW;

/**
 * Interrupteur de la vue 3/4 et touches par defaut. Entre et sort en douceur
 * (voir {@link IsoState}), se desactive sous terre, et au demarrage passe
 * automatiquement en iso.
 *
 * <p>Raccourcis (rebindables dans les touches du jeu) :
 * <ul>
 *   <li>V : vue iso on/off</li>
 *   <li>X : dash  /  R : capacite  /  K : sorts</li>
 *   <li>B : boutique  /  J : succes</li>
 *   <li>M : carte  /  G : grimoire  /  Z : combat ou construction</li>
 * </ul>
 */
final class IsoCamera {

    /**
     * Consecutive ticks with a player, a world and no open screen required before the automatic
     * switch; any other tick resets the count to zero.
     */
    private static final int STABLE_TICKS = 20;

    static class_304.class_11900 category;
    private static class_304 toggleKey;
    private static class_304 mapKey;
    private static class_304 grimoireKey;
    private static class_304 combatKey;
    private static class_304 dashKey;
    private static class_304 spellsKey;
    private static class_304 menuKey;
    private static class_304 achKey;
    private static class_304 abilityKey;
    /**
     * Armed on join and cleared by a manual toggle, a disconnect or a successful automatic switch.
     */
    private static boolean autoPending;
    private static int stable;
    /**
     * Records whether this class set third person, so it only switches back a perspective it
     * changed itself.
     */
    private static boolean forcedThirdPerson;
    /**
     * Records whether this class turned the glow on, so it turns it off once instead of every
     * tick.
     */
    private static boolean glowing;

    private IsoCamera() {
    }

    /**
     * Registers nine bindings in one shared category; each getter returns null until this runs.
     */
    static void init() {
        category = class_304.class_11900.method_74698(
                class_2960.method_60654("belvoto_client:main"));
        toggleKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.iso", GLFW.GLFW_KEY_V, category));
        mapKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.map", GLFW.GLFW_KEY_M, category));
        grimoireKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.grimoire", GLFW.GLFW_KEY_G, category));
        combatKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.combat", GLFW.GLFW_KEY_Z, category));
        dashKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.dash", GLFW.GLFW_KEY_X, category));
        abilityKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.ability", GLFW.GLFW_KEY_R, category));
        spellsKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.spells", GLFW.GLFW_KEY_K, category));
        menuKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.menu", GLFW.GLFW_KEY_B, category));
        achKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.belvoto_client.achievements", GLFW.GLFW_KEY_J, category));

        // Clears per-session state so perspective and glow flags from a previous world do not
        // carry over.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            IsoState.reset();
            forcedThirdPerson = false;
            glowing = false;
            autoPending = true;
            stable = 0;
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            IsoState.reset();
            autoPending = false;
        });

        // Order matters here: the underground check sets suspended before IsoState.tick reads
        // wanted(), and followAnimation then sees the freshly advanced amount.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            updateUnderground(client);
            IsoState.tick();
            followAnimation(client);

            // Looping until method_1436 returns false handles every press it reports this tick,
            // not just one.
            while (dashKey.method_1436()) {
                command(client, "manche dash");
            }
            while (abilityKey.method_1436()) {
                command(client, "manche capacite");
            }
            while (spellsKey.method_1436()) {
                command(client, "manche sorts");
            }
            while (menuKey.method_1436()) {
                command(client, "manche boutique");
            }
            while (achKey.method_1436()) {
                command(client, "manche succes");
            }
            while (mapKey.method_1436()) {
                // A press while a screen is open is still consumed, but it opens nothing.
                if (client.field_1755 == null) {
                    client.method_1507(new MapScreen());
                }
            }
            while (grimoireKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new GrimoireScreen());
                }
            }
            while (combatKey.method_1436()) {
                AimState.toggleCombat(client);
            }

            // A manual toggle also cancels the pending automatic switch, so the player's choice is
            // never overridden.
            while (toggleKey.method_1436()) {
                autoPending = false;
                IsoState.enabled = !IsoState.enabled;
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470(
                            IsoState.enabled ? "Vue isometrique" : "Vue normale"), true);
                }
            }

            // Premier affichage : passe en iso apres 1 seconde de monde stable.
            if (!autoPending) {
                return;
            }
            // A missing player or world, or an open screen, restarts the count. A screen opened at
            // tick 19 means twenty more clear ticks are needed.
            if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) {
                stable = 0;
            } else if (++stable >= STABLE_TICKS) {
                autoPending = false;
                IsoState.enabled = true;
            }
        });
    }

    /** Lance une commande de jeu depuis une touche, hors ecran ouvert. */
    private static void command(class_310 client, String cmd) {
        // Presses are dropped when there is no player or when a screen is open.
        if (client.field_1724 != null && client.field_1755 == null) {
            client.field_1724.field_3944.method_45730(cmd);
        }
    }

    /** Suit l'animation iso : troisieme personne et contour lumineux du joueur. */
    private static void followAnimation(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }
        // A partial tick of 1 reads the smoothed value at the current tick.
        float amount = IsoState.amount(1f);
        // Quitter la premiere personne apres le premier cinquieme de
        // l'approche, et y revenir en fin de sortie.
        if (amount >= 0.2f && !forcedThirdPerson) {
            client.field_1690.method_31043(class_5498.field_26665);
            forcedThirdPerson = true;
        } else if (amount < 0.2f && forcedThirdPerson && !IsoState.wanted()) {
            client.field_1690.method_31043(class_5498.field_26664);
            forcedThirdPerson = false;
        }
        // Contour lumineux a partir de la mi-chemin.
        if (amount > 0.5f) {
            client.field_1724.method_5834(true);
            glowing = true;
        } else if (glowing) {
            client.field_1724.method_5834(false);
            glowing = false;
        }
    }

    /**
     * Before init these return the default key letters instead of failing on a null binding.
     */
    static String dashKeyName() {
        return dashKey == null ? "X" : dashKey.method_16007().getString();
    }

    static String abilityKeyName() {
        return abilityKey == null ? "R" : abilityKey.method_16007().getString();
    }

    static String spellsKeyName() {
        return spellsKey == null ? "K" : spellsKey.method_16007().getString();
    }

    static class_304 combatKey() {
        return combatKey;
    }

    static class_304 isoKey() {
        return toggleKey;
    }

    static class_304 mapKey() {
        return mapKey;
    }

    static class_304 grimoireKey() {
        return grimoireKey;
    }

    /** Iso inutile sous terre : on la met en pause le temps d'etre enterre. */
    private static void updateUnderground(class_310 client) {
        // Outside iso, or without a player and world, the pause is cleared so it cannot linger
        // into the next activation.
        if (client.field_1724 == null || client.field_1687 == null || !IsoState.enabled) {
            IsoState.suspended = false;
            return;
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        int solid = 0;
        int x = client.field_1724.method_31477();
        int z = client.field_1724.method_31479();
        // Scans ten blocks straight up from the first block above the eyes.
        int y0 = (int) Math.floor(client.field_1724.method_23320()) + 1; // 1er bloc au-dessus des yeux
        for (int dy = 0; dy < 10; dy++) {
            pos.method_10103(x, y0 + dy, z);
            class_2680 state = client.field_1687.method_8320(pos);
            // A block counts when it is not empty, is outside the class_3481.field_15503 tag and
            // passes method_26234 at that position.
            if (!state.method_26215() && !state.method_26164(class_3481.field_15503)
                    && state.method_26234(client.field_1687, pos)) {
                solid++;
            }
        }
        // Hysteresis : passer en normal vite, revenir en iso seulement a l'air libre.
        boolean was = IsoState.suspended;
        // Three or more counted blocks pause iso; one or fewer resume it; exactly two keeps the
        // current state. For example, solid = 2 while paused stays paused.
        if (!was && solid >= 3) {
            IsoState.suspended = true;
        } else if (was && solid <= 1) {
            IsoState.suspended = false;
        }
        // The message is sent only when the state flips, not on every tick.
        if (was != IsoState.suspended) {
            client.field_1724.method_7353(class_2561.method_43470(
                    IsoState.suspended ? "Sous terre : vue normale" : "Vue isometrique"), true);
        }
    }
}
