/* Stand-in for Minecraft 1.21.11's class_7923: the built-in registries the mod reads. */
package net.minecraft;

public final class class_7923 {

    public static final class_7922 field_41178 = new class_7922();

    private class_7923() {
    }
}
