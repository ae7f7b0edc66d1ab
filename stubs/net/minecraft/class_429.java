/* Stand-in for Minecraft 1.21.11's class_429: the options screen; closing it goes back to its parent. */
package net.minecraft;

public class class_429 extends class_437 {

    private final class_437 parent;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
