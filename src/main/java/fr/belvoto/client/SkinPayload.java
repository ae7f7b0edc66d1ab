/*
 * Wraps raw bytes sent from server to client under the id belvoto:skin. BelvotoClient reads them
 * as UTF-8 JSON for HeroSkins.apply, and the codec copies the bytes unchanged.
 */
package fr.belvoto.client;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Serveur -> client : donnees de skins des heros, appliquees par HeroSkins. */
public record SkinPayload(byte[] data) implements class_8710 {

    public static final class_8710.class_9154<SkinPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60654("belvoto:skin"));

    public static final class_9139<class_2540, SkinPayload> CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_52983(p.data),
            buf -> {
                // The rest of the buffer is the payload, and an empty buffer gives an empty array.
                byte[] b = new byte[buf.readableBytes()];
                buf.method_52979(b);
                return new SkinPayload(b);
            });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
