/* Stand-in for Minecraft 1.21.11's class_634: the connection to the server; what it sends is printed. */
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import standin.game.Game;

public class class_634 {

    /** Encodes the payload with its registered codec and prints it as the server would receive it. */
    @SuppressWarnings("unchecked")
    public void method_52787(class_2817 packet) {
        class_2960 id = packet.payload().method_56479().id();
        class_9139<class_2540, class_8710> codec =
                (class_9139<class_2540, class_8710>) PayloadTypeRegistry.playC2S().codec(id);
        if (codec == null) {
            throw new IllegalStateException("payload type " + id + " is not registered");
        }
        class_2540 buf = new class_2540();
        codec.encode(buf, packet.payload());
        byte[] body = new byte[buf.readableBytes()];
        buf.method_52979(body);
        Game.print("send", id + " " + Game.show(body));
    }

    public void method_45730(String command) {
        Game.print("command", command);
    }
}
