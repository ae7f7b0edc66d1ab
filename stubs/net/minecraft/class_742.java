/* Stand-in for Minecraft 1.21.11's class_742: a player as the client sees it, with its skin. */
package net.minecraft;

public class class_742 extends class_1657 {

    public class_742(double x, double y, double z, String name) {
        super(x, y, z, name);
    }

    /** The default skin of the stand-in game. */
    public class_8685 method_52814() {
        return new class_8685(new class_12079.class_10726(class_2960.method_60654("minecraft:entity/player/slim/alex")),
                null, null, class_7920.field_41122, false);
    }
}
