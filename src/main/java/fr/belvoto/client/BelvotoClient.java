/*
 * The client entry point. It registers the custom payload types and codecs, passes incoming skin
 * and menu payloads on to the client, starts the other client modules, and sends a HELLO payload
 * after joining. HELLO is sent on JOIN and once more 60 ticks later, timed by ticksSinceJoin,
 * which is −1 when no resend is pending. Its body is the mod version plus an HMAC-SHA256 of the
 * player UUID, keyed with a text resource bundled in the mod.
 */
package fr.belvoto.client;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2817;
import net.minecraft.class_310;
import net.minecraft.class_634;

/** Point d'entree client Belvoto. */
public final class BelvotoClient implements ClientModInitializer {

    /** Délai apres le JOIN avant le second envoi du HELLO, en ticks (3 s). */
    private static final int RESEND_AFTER_TICKS = 60;
    /**
     * −1 means idle. JOIN sets it to 0, and the tick handler counts up to RESEND_AFTER_TICKS and
     * then sets it back to −1.
     */
    private int ticksSinceJoin = -1;

    @Override
    public void onInitializeClient() {
        PayloadTypeRegistry.playC2S().register(HelloPayload.TYPE, HelloPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(CastPayload.TYPE, CastPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MenuClickPayload.TYPE, MenuClickPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MenuPayload.TYPE, MenuPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SkinPayload.TYPE, SkinPayload.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(SkinPayload.TYPE, (payload, context) -> {
            String json = new String(payload.data(), StandardCharsets.UTF_8);
            // The bytes are decoded to a String here, and the screen or skin work is queued on the
            // client with execute.
            context.client().execute(() -> HeroSkins.apply(json));
        });
        ClientPlayNetworking.registerGlobalReceiver(MenuPayload.TYPE, (payload, context) -> {
            String text = new String(payload.data(), StandardCharsets.UTF_8);
            context.client().execute(() -> WfMenuScreen.show(text));
        });
        IsoCamera.init();
        AbilityKeys.init();
        AimState.init();
        TitleHook.init();
        AlbionHud.init();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            HeroSkins.clear();
            // This first send does nothing if the player entity does not exist yet, and the
            // delayed second send covers that case.
            send(handler, client);
            ticksSinceJoin = 0; // deuxieme envoi apres RESEND_AFTER_TICKS
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Disconnecting cancels any pending resend and clears the skins.
            ticksSinceJoin = -1;
            HeroSkins.clear();
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticksSinceJoin < 0) return;
            ticksSinceJoin++;
            if (ticksSinceJoin == RESEND_AFTER_TICKS) {
                class_634 conn = client.method_1562();
                // Uses the connection current at that tick and skips the resend when method_1562
                // returns null.
                if (conn != null) send(conn, client);
                ticksSinceJoin = -1; // un seul deuxieme envoi
            }
        });
    }

    /** Envoie le HELLO : version du mod + HMAC-SHA256(secret, UUID du joueur). */
    private static void send(class_634 handler, class_310 client) {
        if (client.field_1724 == null) return; // pas encore en jeu
        String proof = hmac(readSecret(), client.field_1724.method_5667().toString());
        // The body is "version|proof" in UTF-8, where proof is 64 lowercase hex characters.
        byte[] data = (version() + "|" + proof).getBytes(StandardCharsets.UTF_8);
        handler.method_52787(new class_2817(new HelloPayload(data)));
    }

    /** Version installee du mod, lue dans fabric.mod.json. */
    static String version() {
        return FabricLoader.getInstance().getModContainer("belvoto_client")
                .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("0");
    }

    private static String readSecret() {
        try (InputStream in = BelvotoClient.class.getResourceAsStream("/belvoto.secret")) {
            // A missing resource or a read error gives an empty string, and surrounding whitespace
            // is trimmed.
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of the UTF-8 message under the UTF-8 key; any failure
     * is rethrown as an unchecked IllegalStateException.
     */
    static String hmac(String secret, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
