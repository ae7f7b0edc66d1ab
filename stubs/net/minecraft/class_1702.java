/* Stand-in for Minecraft 1.21.11's class_1702: a player's hunger. */
package net.minecraft;

public class class_1702 {

    public int food = 20;

    public int method_7586() {
        return food;
    }
}
