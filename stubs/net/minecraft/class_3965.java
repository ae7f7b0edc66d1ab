/* Stand-in for Minecraft 1.21.11's class_3965: the result of a block ray cast. */
package net.minecraft;

public class class_3965 extends class_239 {

    public class_3965(class_240 kind, class_243 location) {
        super(kind, location);
    }
}
