/* Stand-in for Minecraft 1.21.11's class_310: the client. It holds the player, the world, the open screen and the
 * options, runs the queued tasks and the client ticks, and joins or leaves a server. */
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import standin.game.Game;

public class class_310 {

    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_329 gui = new class_329();
    public final class_312 mouse = new class_312();
    public final Path gameDir;
    public boolean running = true;
    private final class_1041 window = new class_1041();
    private final class_1144 sounds = new class_1144();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_634 connection;

    public class_310(Path gameDir) {
        instance = this;
        this.gameDir = gameDir;
        field_1690 = new class_315(gameDir.resolve("options.txt"));
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return connection;
    }

    /** Closes the open screen and opens another; with no world, closing leads back to the title screen. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        Game.print("screen", screen == null ? "none" : screen.getClass().getSimpleName());
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return sounds;
    }

    public void method_1592() {
        running = false;
        Game.print("stop", "");
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public void tick() {
        runTasks();
        ClientTickEvents.START_CLIENT_TICK.listeners().forEach(l -> l.onStartTick(this));
        // Nothing runs between the start and end tick events here, unlike the game, whose tick
        // updates the world, screens and player in between.
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
        if (field_1687 != null) {
            // Here a frame is drawn once per tick with a partial tick of 1; the game draws frames
            // in its own render loop, apart from ticks, with partial ticks between 0 and 1.
            field_1773.render(1f);
        }
    }

    /** Joins a server: a world holding the local player, then JOIN. */
    public void connect(class_639 address) {
        Game.print("connect", address.toString());
        connection = new class_634();
        field_1687 = new class_638();
        // The player's spot and name are fixed here, while the game takes them from the server and
        // the session.
        field_1724 = new class_746(0.5, 64, 0.5, "Joueur", connection);
        field_1687.add(field_1724);
        Game.print("join", field_1724.method_5667().toString());
        method_1507(null);
        // JOIN listeners get a null packet sender here, whereas Fabric passes one.
        ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(connection, null, this));
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(connection, this));
        connection = null;
        field_1724 = null;
        field_1687 = null;
        method_1507(null);
    }
}
