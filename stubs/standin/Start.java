/* The start of the stand-in game, in place of Minecraft with Fabric Loader. It reads the mod's fabric.mod.json,
 * applies its mixins to the game's classes with the real Mixin library, then hands over to standin.game.Game,
 * loaded with the game's and the mod's classes in a class loader of their own.
 *
 * Usage: java standin.Start [game folder, default run] < commands */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Start {

    /** The mod's fabric.mod.json. */
    public static final JsonObject MOD = readMod();
    /** The packages that the game's own class loader defines, after Mixin; everything else is the parent's. */
    private static final String[] OWN = {"net.minecraft.", "net.fabricmc.", "com.mojang.", "fr.belvoto.", "standin.game."};
    /** Transformed classes, so that each game started in this process gets the same bytes. */
    private static final Map<String, byte[]> CLASSES = new ConcurrentHashMap<>();
    private static IMixinTransformer transformer;

    private Start() {
    }

    public static void main(String[] args) throws Exception {
        play(Path.of(args.length > 0 ? args[0] : "run"), new InputStreamReader(System.in, StandardCharsets.UTF_8),
                System.out);
    }

    /** Starts a game in the given folder and plays the commands read from in, printing to out. */
    public static void play(Path gameDir, Reader in, PrintStream out) throws Exception {
        boot();
        ClassLoader loader = new ClassLoader(Start.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c == null) {
                        byte[] bytes = transformed(name);
                        if (bytes == null) {
                            return super.loadClass(name, resolve);
                        }
                        c = defineClass(name, bytes, 0, bytes.length);
                    }
                    return c;
                }
            }
        };
        Class.forName("standin.game.Game", true, loader)
                .getMethod("run", Path.class, Reader.class, PrintStream.class).invoke(null, gameDir, in, out);
    }

    private static synchronized void boot() {
        if (transformer != null) {
            return;
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : MOD.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinHost.phase.accept(MixinEnvironment.Phase.DEFAULT);
        transformer = MixinHost.factory.createTransformer();
        // The first class transformed makes Mixin prepare its configs; then every target is
        // transformed now, so that a mixin that misses its target stops the start.
        transformed("standin.game.Game");
        for (Config config : Mixins.getConfigs()) {
            config.getConfig().getTargets().forEach(target -> transformed(target.replace('/', '.')));
        }
    }

    /** The class's bytes after Mixin, or null for a class that is not the game's or the mod's. */
    private static byte[] transformed(String name) {
        for (String own : OWN) {
            if (name.startsWith(own)) {
                return CLASSES.computeIfAbsent(name, n -> {
                    try {
                        byte[] bytes = MixinHost.bytes(n);
                        return bytes == null ? null : transformer.transformClassBytes(n, n, bytes);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
        }
        return null;
    }

    private static JsonObject readMod() {
        try (InputStream in = Start.class.getResourceAsStream("/fabric.mod.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
