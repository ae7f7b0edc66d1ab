/* Stand-in for Minecraft 1.21.11's class_1297: an entity with a position, a rotation, a name and a glow. */
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    protected UUID uuid = UUID.randomUUID();
    private final double width;
    private final double height;
    private final double eyeHeight;
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    protected float headYaw;
    private boolean glowing;
    private boolean nameVisible;
    private class_2561 customName;

    /**
     * The game builds an entity from its type and world, which set its size and eye height; this
     * stub takes them as numbers.
     */
    public class_1297(double x, double y, double z, double width, double height, double eyeHeight) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    /**
     * Always false in this stub, unlike the game, where an entity can be made invisible.
     */
    public boolean method_5767() {
        return false;
    }

    public double method_5858(class_1297 other) {
        return new class_243(x, y, z).method_1025(new class_243(other.x, other.y, other.z));
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean method_36361() {
        return glowing;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    public void method_5880(boolean visible) {
        nameVisible = visible;
    }

    public boolean nameVisible() {
        return nameVisible;
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public UUID method_5667() {
        return uuid;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public double method_23320() {
        return y + eyeHeight;
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float pitch() {
        return pitch;
    }

    /** The entity stands still between ticks, so every partial tick gives the same values. */
    public class_243 method_5836(float partialTick) {
        return method_33571();
    }

    public float method_5705(float partialTick) {
        return yaw;
    }

    public float method_5695(float partialTick) {
        return pitch;
    }
}
