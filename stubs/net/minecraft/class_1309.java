/* Stand-in for Minecraft 1.21.11's class_1309: a living entity (health, offhand, armor). */
package net.minecraft;

public class class_1309 extends class_1297 {

    public float health = 20f;
    public class_1799 offhand = class_1799.EMPTY;
    public int armor;

    public class_1309(double x, double y, double z) {
        super(x, y, z, 0.6, 1.8, 1.62);
    }

    public float method_6032() {
        return health;
    }

    /**
     * Fixed at 20 here; the game reads the max-health attribute.
     */
    public float method_6063() {
        return 20f;
    }

    public class_1799 method_6079() {
        return offhand;
    }

    public int method_6096() {
        return armor;
    }
}
