/* Stand-in for Minecraft 1.21.11's class_412: the connect screen; the stand-in game joins at once. */
package net.minecraft;

public final class class_412 {

    private class_412() {
    }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 server,
                                    boolean quickPlay, Object transfer) {
        client.connect(address);
    }
}
