/* Stand-in for Minecraft 1.21.11's class_3481: the block tags the mod names. */
package net.minecraft;

public final class class_3481 {

    public static final Object field_15503 = class_2960.method_60654("minecraft:leaves");

    private class_3481() {
    }
}
