/* Stand-in for Minecraft 1.21.11's class_1542: an item lying on the ground. */
package net.minecraft;

public class class_1542 extends class_1297 {

    private final class_1799 stack;

    public class_1542(double x, double y, double z, class_1799 stack) {
        super(x, y, z, 0.25, 0.25, 0.2125);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }
}
