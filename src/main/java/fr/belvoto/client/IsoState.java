package fr.belvoto.client;

/**
 * Etat lisse de la vue 3/4 : on y entre et on en sort progressivement,
 * selon {@link #amount(float)}.
 */
public final class IsoState {

    /** Inclinaison de la camera. */
    public static final float PITCH = 38f;

    /** Lacet de la camera. */
    public static final float CAM_YAW = 45f;

    /** Eloignement de la camera. */
    public static final float DISTANCE = 52f;

    /** Champ de vision de la vue iso. */
    public static final float FOV = 20f;

    /** 26 ticks (~1,3 s) dans chaque sens. */
    private static final float STEP = 1f / 26f;

    /** Demandee par l'interrupteur / le demarrage. */
    public static volatile boolean enabled;

    /** Mise en pause tant que le joueur est sous terre. */
    public static volatile boolean suspended;

    private static float prev;
    private static float cur;

    private IsoState() {
    }

    /**
     * Moves one STEP per tick toward 1 or 0 and clamps there; prev keeps the last value for
     * interpolation.
     */
    public static void tick() {
        prev = cur;
        cur = wanted() ? Math.min(1f, cur + STEP) : Math.max(0f, cur - STEP);
    }

    public static boolean wanted() {
        return enabled && !suspended;
    }

    /** Facteur 0..1 interpole, avec courbe smoothstep (doux au depart/arrivee). */
    public static float amount(float partialTick) {
        // Interpolates between ticks, then smoothstep 3x^2-2x^3; for example x = 0.5 gives 0.5, x
        // = 0.2 gives 0.104.
        float x = prev + (cur - prev) * partialTick;
        return x * x * (3f - 2f * x);
    }

    /**
     * Zeroes both values so the next session starts fully out of iso with no leftover blend.
     */
    public static void reset() {
        enabled = false;
        suspended = false;
        cur = 0f;
        prev = 0f;
    }
}
