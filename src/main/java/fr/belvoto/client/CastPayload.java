/*
 * A record carrying one slot byte, registered under a fixed id.
 */
package fr.belvoto.client;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Payload asking to cast the spell in the given slot. */
public record CastPayload(byte slot) implements class_8710 {
    public static final class_8710.class_9154<CastPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60654("belvoto:cast"));

    /**
     * The codec writes the single byte and reads it back into a new payload.
     */
    public static final class_9139<class_2540, CastPayload> CODEC =
            class_9139.method_56437((buf, p) -> buf.method_52997(p.slot), buf -> new CastPayload(buf.readByte()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
