/* Stand-in for Minecraft 1.21.11's class_241: a 2D vector (movement input x, forward). */
package net.minecraft;

public class class_241 {

    public final float field_1343;
    public final float field_1342;

    public class_241(float x, float y) {
        field_1343 = x;
        field_1342 = y;
    }
}
