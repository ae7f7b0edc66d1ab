/* Stand-in for Minecraft 1.21.11's class_500: the multiplayer screen; closing it goes back to its parent. */
package net.minecraft;

public class class_500 extends class_437 {

    private final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Multijoueur"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
