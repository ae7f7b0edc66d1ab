/* Stand-in for Fabric Loader's FabricLoader: the game folder's config/ and the loaded mods. */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.Version;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, ModContainer> mods = new HashMap<>();
    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Called by the stand-in game as it loads a mod. */
    public void load(Path gameDir, String modId, String version) {
        this.gameDir = gameDir;
        mods.put(modId, new ModContainer(new ModMetadata(new Version(version))));
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }
}
