/*
 * Wraps a raw byte array sent from client to server under the id belvoto:menuclick. The codec
 * writes the bytes with no length prefix and reads back every remaining byte, so the payload must
 * be the whole buffer.
 */
package fr.belvoto.client;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Client -> serveur : clic dans un menu. */
public record MenuClickPayload(byte[] data) implements class_8710 {

    public static final class_8710.class_9154<MenuClickPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60654("belvoto:menuclick"));

    public static final class_9139<class_2540, MenuClickPayload> CODEC =
            class_9139.method_56437(
                    (buf, p) -> buf.method_52983(p.data),
                    buf -> {
                        // The array is sized to whatever is left in the buffer, which may be zero.
                        byte[] b = new byte[buf.readableBytes()];
                        buf.method_52979(b);
                        return new MenuClickPayload(b);
                    });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
