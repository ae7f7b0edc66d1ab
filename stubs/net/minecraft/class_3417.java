/* Stand-in for Minecraft 1.21.11's class_3417: the sound events the mod plays. */
package net.minecraft;

public final class class_3417 {

    public static final Object field_15015 = class_2960.method_60654("minecraft:ui.button.click");

    private class_3417() {
    }
}
