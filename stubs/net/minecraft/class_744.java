/* Stand-in for Minecraft 1.21.11's class_744: the movement input (sideways, forward). */
package net.minecraft;

public class class_744 {

    public class_241 move = new class_241(0f, 0f);

    public class_241 method_3128() {
        return move;
    }
}
