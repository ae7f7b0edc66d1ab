/* Stand-in for Minecraft 1.21.11's class_3532: the maths helpers the mod calls. */
package net.minecraft;

public final class class_3532 {

    private class_3532() {
    }

    /** Linear interpolation. */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Angle interpolation in degrees, the short way round. */
    public static float method_17821(float delta, float start, float end) {
        float diff = (end - start) % 360f;
        if (diff >= 180f) diff -= 360f;
        if (diff < -180f) diff += 360f;
        return start + delta * diff;
    }
}
