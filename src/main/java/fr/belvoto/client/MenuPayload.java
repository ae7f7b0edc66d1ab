/*
 * Wraps raw bytes sent from server to client under the id belvoto:menu. BelvotoClient decodes
 * them as UTF-8 text for WfMenuScreen.show, and the codec copies bytes unchanged both ways.
 */
package fr.belvoto.client;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Serveur -> client : contenu d'un menu, affiche par WfMenuScreen. */
public record MenuPayload(byte[] data) implements class_8710 {

    public static final class_8710.class_9154<MenuPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60654("belvoto:menu"));

    public static final class_9139<class_2540, MenuPayload> CODEC =
            class_9139.method_56437(
                    (buf, p) -> buf.method_52983(p.data),
                    buf -> {
                        // Takes all remaining bytes, matching the writer's lack of a length
                        // prefix.
                        byte[] b = new byte[buf.readableBytes()];
                        buf.method_52979(b);
                        return new MenuPayload(b);
                    });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
