/* Stand-in for Minecraft 1.21.11's class_1661: a player's inventory (selected slot, stacks). */
package net.minecraft;

public class class_1661 {

    public final class_1799[] stacks = new class_1799[36];
    public int selected;

    public class_1661() {
        java.util.Arrays.fill(stacks, class_1799.EMPTY);
    }

    public int method_67532() {
        return selected;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
