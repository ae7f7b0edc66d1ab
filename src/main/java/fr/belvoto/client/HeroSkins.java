package fr.belvoto.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_12079;
import net.minecraft.class_2960;

/** Skins de heros par joueur, envoyes par le serveur. */
public final class HeroSkins {

    /**
     * Concurrent maps, since the server payload and rendering may touch them from different
     * threads.
     */
    private static final Map<UUID, String> HEROES = new ConcurrentHashMap<>();
    private static final Map<String, class_12079.class_12081> TEXTURES = new ConcurrentHashMap<>();

    private HeroSkins() {
    }

    /** Lignes "uuid;hero" separees par \n ; "*" reinitialise tout, hero "-" retire le joueur. */
    public static void apply(String payload) {
        // Lines with fewer than two fields are skipped; "*" needs a dummy second field to take
        // effect.
        for (String line : payload.split("\n")) {
            String[] parts = line.trim().split(";");
            if (parts.length < 2) {
                continue;
            }
            if (parts[0].equals("*")) {
                HEROES.clear();
                continue;
            }
            try {
                UUID id = UUID.fromString(parts[0]);
                if (parts[1].equals("-")) {
                    HEROES.remove(id);
                } else {
                    HEROES.put(id, parts[1]);
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public static void clear() {
        HEROES.clear();
    }

    /** Texture du heros, ou null si le joueur n'en a pas. */
    public static class_12079.class_12081 of(UUID id) {
        String hero = HEROES.get(id);
        if (hero == null) {
            return null;
        }
        // One texture object per hero name, reused for every player with that hero.
        return TEXTURES.computeIfAbsent(hero,
                h -> new class_12079.class_10726(class_2960.method_60654("belvoto:skins/" + h)));
    }
}
