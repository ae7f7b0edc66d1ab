/*
 * Carries the packet body as a raw byte array under the belvoto:hello id.
 */
package fr.belvoto.client;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Paquet belvoto:hello : octets bruts, sans en-tete. */
public record HelloPayload(byte[] data) implements class_8710 {

    public static final class_8710.class_9154<HelloPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60654("belvoto:hello"));

    public static final class_9139<class_2540, HelloPayload> CODEC =
            class_9139.method_56437((buf, p) -> buf.method_52983(p.data),
                    buf -> { byte[] rest = new byte[buf.readableBytes()]; buf.method_52979(rest); return new HelloPayload(rest); });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
