/* Stand-in for Minecraft 1.21.11's class_1542: an item lying on the ground. */
package net.minecraft;

public class class_1542 extends class_1297 {

    private class_1799 stack;

    public class_1542(double x, double y, double z, class_1799 stack) {
        super(x, y, z, 0.25, 0.25, 0.2125);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    /** Takes in a drop of the same item lying on the same spot, as the game merges drops; false when it is another. */
    public boolean merge(class_1542 other) {
        boolean same = x == other.x && y == other.y && z == other.z && stack.item.equals(other.stack.item);
        if (same) {
            stack = new class_1799(stack.item, stack.count + other.stack.count);
        }
        return same;
    }
}
