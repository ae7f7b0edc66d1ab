/* Stand-in for Minecraft 1.21.11's class_7920: the player model types. */
package net.minecraft;

public enum class_7920 {
    field_41122("SLIM"), field_41123("WIDE");

    public final String label;

    class_7920(String label) {
        this.label = label;
    }
}
