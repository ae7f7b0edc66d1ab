/*
 * Holds the latest game-run display values in static volatile fields. consume fills them from text
 * frames made of "WFRUN|" and semicolon-separated fields, and other code reads the fields directly
 * or through age, active and duration. receivedAt marks the last fully parsed frame, which active
 * uses to treat data as stale after three seconds.
 */
package fr.belvoto.client;

import java.util.ArrayList;
import java.util.List;

/** État d'affichage de la partie reçu via WFRUN (wave, mats, niveau, expérience, etc.). */
public final class RunData {

    private RunData() {}

    // Etat d'affichage de la partie.
    public static volatile int wave;
    public static volatile int waves = 20;
    public static volatile int secs;
    public static volatile int mats;
    public static volatile int level;
    public static volatile int xp;
    public static volatile int xpNeed = 12;
    public static volatile int kills;
    public static volatile int danger;
    public static volatile int pending;
    public static volatile char phase = 'F';

    /** Sort du slot : id, recharge restante, recharge totale. */
    public record Spell(String id, int remain, int total) {}

    /**
     * A new list is assigned on each frame rather than changed in place, so a list already read
     * never changes.
     */
    public static volatile List<Spell> spells = List.of();

    /** Dash : recharge restante / totale. */
    public static volatile int dashRemain;
    public static volatile int dashTotal = 50;

    /** Pouvoir de la classe : recharge restante / totale + nom. */
    public static volatile int abilityRemain;
    public static volatile int abilityTotal = 400;
    public static volatile String abilityName = "";

    /** Instant de reception (ms), pour expirer les donnees si les WFRUN cessent. */
    private static volatile long receivedAt;

    /** Parse une trame WFRUN|... Retourne true si le prefixe est reconnu. */
    public static boolean consume(String s) {
        // Another prefix returns false so the caller can try other handlers; a matching frame
        // returns true even when parsing fails.
        if (!s.startsWith("WFRUN|")) return false;
        try {
            // Fields 0–10 are required. Field 11 holds comma-separated "id:remain:total" spells,
            // field 12 holds the dash as "remain:total", and field 13 holds the ability as
            // "remain:total:name".
            String[] f = s.substring(6).split(";");
            wave = Integer.parseInt(f[0]);
            waves = Integer.parseInt(f[1]);
            secs = Integer.parseInt(f[2]);
            mats = Integer.parseInt(f[3]);
            level = Integer.parseInt(f[4]);
            xp = Integer.parseInt(f[5]);
            // xpNeed and every total are floored at 1, so they are never zero.
            xpNeed = Math.max(1, Integer.parseInt(f[6]));
            kills = Integer.parseInt(f[7]);
            danger = Integer.parseInt(f[8]);
            phase = f[9].charAt(0);
            pending = Integer.parseInt(f[10]);
            List<Spell> list = new ArrayList<>();
            if (f.length > 11 && !f[11].isEmpty()) {
                for (String e : f[11].split(",")) {
                    String[] q = e.split(":");
                    list.add(new Spell(q[0], Integer.parseInt(q[1]),
                            Math.max(1, Integer.parseInt(q[2]))));
                }
            }
            // Assigned even when field 11 is absent or empty, which clears the spells.
            spells = list;
            if (f.length > 12) {
                String[] d = f[12].split(":");
                dashRemain = Integer.parseInt(d[0]);
                dashTotal = Math.max(1, Integer.parseInt(d[1]));
            }
            if (f.length > 13) {
                // A limit of 3 keeps any ':' inside the ability name.
                String[] a = f[13].split(":", 3);
                abilityName = a.length > 2 ? a[2] : "";
                abilityRemain = Integer.parseInt(a[0]);
                abilityTotal = Math.max(1, Integer.parseInt(a[1]));
            }
            // Reached only when every field parsed. A malformed frame leaves receivedAt alone, but
            // fields parsed before the bad one keep their new values.
            receivedAt = System.currentTimeMillis();
        } catch (RuntimeException ignored) {
            // Trame malformee : ignoree.
        }
        return true;
    }

    /** Age des donnees en ms. */
    public static long age() {
        return System.currentTimeMillis() - receivedAt;
    }

    /** Vrai si on a recu des donnees recemment. */
    public static boolean active() {
        // True for 3000 ms after the last full parse. Before any frame receivedAt is 0, so this is
        // false.
        return System.currentTimeMillis() - receivedAt < 3000;
    }

    /** Duree estimee de la vague en s : 20 + 3 par vague, au plus 60. */
    public static int duration() {
        // Wave 1 gives 20 s and wave 5 gives 32 s; from wave 15 on the value is capped at 60.
        return Math.min(60, 20 + (wave - 1) * 3);
    }
}
