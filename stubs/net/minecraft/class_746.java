/* Stand-in for Minecraft 1.21.11's class_746: the local player, with its connection and movement input. */
package net.minecraft;

public class class_746 extends class_742 {

    public class_634 field_3944;
    public final class_744 input = new class_744();

    public class_746(double x, double y, double z, String name, class_634 connection) {
        super(x, y, z, name);
        field_3944 = connection;
    }

    /** Mouse look, as the game turns the player: 0.15 degree per unit, pitch held within 90. */
    public void turn(double dx, double dy) {
        yaw += (float) (dx * 0.15);
        pitch = Math.max(-90f, Math.min(90f, pitch + (float) (dy * 0.15)));
        headYaw = yaw;
    }
}
