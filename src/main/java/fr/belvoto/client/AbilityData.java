package fr.belvoto.client;

/**
 * Etat client des capacites de la classe tenue, recues dans les messages "WFAB".
 */
public final class AbilityData {

    /** Arme tenue / classe, "-" si aucune arme de classe. */
    public static volatile String weapon = "-";
    /**
     * Class level as sent by the server; the HUD compares it to each slot's unlock level.
     */
    public static volatile int level;
    public static volatile int percent;

    /**
     * Indexed by slot 0-2 as sent in each segment; a slot never received keeps a null name and is
     * skipped by the HUD.
     */
    public static final String[] name = new String[3];
    public static final long[] remainAtReceive = new long[3];
    public static final long[] total = new long[3];
    public static final int[] unlock = new int[3];
    public static volatile long receivedAt;

    private AbilityData() {}

    /** Consomme un message WFAB. Retourne true si c'en etait un. */
    public static boolean consume(String s) {
        if (!s.startsWith("WFAB|")) {
            return false;
        }
        try {
            // Layout: head "weapon;level;percent", then up to three
            // "slot;name;remainMs;totalMs;unlock" segments separated by '|'.
            String[] seg = s.substring(5).split("\\|");
            String[] head = seg[0].split(";");
            weapon = head[0];
            level = Integer.parseInt(head[1]);
            percent = Integer.parseInt(head[2]);
            // At most three slot segments are read; extras are ignored.
            for (int i = 1; i < seg.length && i <= 3; i++) {
                String[] f = seg[i].split(";");
                int slot = Integer.parseInt(f[0]);
                name[slot] = f[1];
                remainAtReceive[slot] = Long.parseLong(f[2]);
                total[slot] = Long.parseLong(f[3]);
                unlock[slot] = Integer.parseInt(f[4]);
            }
            // Only set when the whole message parsed, so a malformed message leaves hasWeapon()
            // governed by the previous timestamp.
            receivedAt = System.currentTimeMillis();
        } catch (RuntimeException ignored) {
        }
        // Returns true even when parsing failed, so a malformed WFAB message is still treated as
        // consumed.
        return true;
    }

    /** Vrai si le joueur tient une arme de classe et que les donnees sont fraiches. */
    public static boolean hasWeapon() {
        // Data older than 3 s counts as stale and hides the HUD, so the server must resend at
        // least that often.
        return !"-".equals(weapon) && System.currentTimeMillis() - receivedAt < 3_000;
    }

    /** Cooldown restant du slot, interpole a partir de la derniere reception. */
    public static long remaining(int slot) {
        // Example: 4000 ms left at receive and 1500 ms elapsed gives 2500; never below zero.
        return Math.max(0, remainAtReceive[slot] - (System.currentTimeMillis() - receivedAt));
    }
}
