/* Stand-in for Minecraft 1.21.11's class_2680: a block state; the stand-in world holds air and stone. */
package net.minecraft;

public final class class_2680 {

    public static final class_2680 AIR = new class_2680(false);
    public static final class_2680 STONE = new class_2680(true);

    private final boolean solid;

    private class_2680(boolean solid) {
        this.solid = solid;
    }

    public boolean method_26215() {
        return !solid;
    }

    /** Neither air nor stone belongs to a block tag such as the leaves. */
    public boolean method_26164(Object tag) {
        return false;
    }

    public boolean method_26234(class_1937 level, class_2338 pos) {
        return solid;
    }
}
