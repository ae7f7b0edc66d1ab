/* Stand-in for Minecraft 1.21.11's class_442: the vanilla title screen. */
package net.minecraft;

public class class_442 extends class_437 {

    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
