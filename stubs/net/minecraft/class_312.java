/* Stand-in for Minecraft 1.21.11's class_312: the mouse; its pending motion turns the player. */
package net.minecraft;

public class class_312 {

    private double field_1789;
    private double field_1787;

    public void move(double dx, double dy) {
        field_1789 += dx;
        field_1787 += dy;
    }

    /** Applies the pending motion to the player, scaled by the sensitivity as the game does. */
    public void method_1606(double movementTime) {
        class_310 mc = class_310.method_1551();
        double f = mc.field_1690.method_42495().method_41753() * 0.6 + 0.2;
        double scale = f * f * f * 8.0;
        if (mc.field_1724 != null && mc.field_1755 == null) {
            mc.field_1724.turn(field_1789 * scale, field_1787 * scale);
        }
        field_1789 = 0;
        field_1787 = 0;
    }
}
