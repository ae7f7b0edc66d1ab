/* Stand-in for Minecraft 1.21.11's class_1041: the game window, 1280x720 at GUI scale 2. */
package net.minecraft;

public class class_1041 {

    public int method_4489() {
        return 1280;
    }

    public int method_4506() {
        return 720;
    }

    public int method_4495() {
        return 2;
    }

    public int method_4486() {
        return method_4489() / method_4495();
    }

    public int method_4502() {
        return method_4506() / method_4495();
    }
}
