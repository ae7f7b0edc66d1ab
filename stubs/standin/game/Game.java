/* The stand-in game's part, in place of Minecraft and Fabric Loader: it loads the mod as Fabric would, then plays
 * the game from commands, one a line, printing each thing the game would show or send as "[tag] text".
 *
 * tick [N] | key NAME | click X Y | drag X Y DX DY | scroll X Y AMOUNT | mouse DX DY | walk SIDEWAYS FORWARD
 * overlay TEXT | payload ID TEXT | block X Y Z [air] | mob X Y Z | drop X Y Z ITEM COUNT | wait MS | status
 * player HEALTH FOOD ARMOR | item SLOT|offhand ITEM COUNT | select SLOT | screenshot FILE.png | disconnect | quit
 * A drop on the spot of a drop of the same item joins it, as the game merges them. */
package standin.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_442;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8685;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import standin.Start;

/**
 * Drives the loaded mod from text commands. run loads Fabric's side from fabric.mod.json, calls
 * each client entrypoint, loads options, fires CLIENT_STARTED and opens the title screen. Then,
 * for every line that is not blank and does not start with #, it runs one command, runs queued
 * client tasks and draws a frame. A failing command prints an [error] line, and the loop goes on
 * until input ends or the client stops running.
 */
public final class Game {

    private static PrintStream out;
    private static class_310 client;
    private static int mouseX;
    private static int mouseY;

    private Game() {
    }

    public static void print(String tag, String text) {
        out.println("[" + tag + "] " + text);
    }

    /** A payload body as text when it is printable UTF-8, else as hex. */
    public static String show(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        // U+FFFD marks bytes that do not decode as UTF-8, so any such byte, control character or
        // DEL sends the body to hex.
        boolean printable = text.codePoints().allMatch(c -> c >= 0x20 && c != 0x7F && c != 0xFFFD);
        return printable ? text : "hex:" + HexFormat.of().formatHex(body);
    }

    public static void run(Path gameDir, Reader in, PrintStream printTo) throws Exception {
        out = printTo;
        Files.createDirectories(gameDir.resolve("config"));
        String modId = Start.MOD.get("id").getAsString();
        FabricLoader.getInstance().load(gameDir, modId, Start.MOD.get("version").getAsString());
        client = new class_310(gameDir);
        for (var entry : Start.MOD.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString()).getConstructor().newInstance())
                    .onInitializeClient();
        }
        client.field_1690.load();
        ClientLifecycleEvents.CLIENT_STARTED.listeners().forEach(l -> l.onClientStarted(client));
        client.method_1507(new class_442());
        client.runTasks();
        BufferedReader lines = new BufferedReader(in);
        for (String line; client.running && (line = lines.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                // The command name is the first word, and the rest is everything after the first
                // space with its own spacing kept, so overlay and payload text arrive intact.
                command(line.split(" +", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "");
            } catch (RuntimeException | IOException e) {
                print("error", line + ": " + e);
            }
            client.runTasks();
            frame();
        }
    }

    private static void command(String name, String rest) throws IOException, InterruptedException {
        String[] a = rest.split(" +");
        switch (name) {
            case "tick" -> {
                // With no argument one tick runs, and an N of zero or less runs none.
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(a[0]); i > 0; i--) {
                    client.tick();
                }
            }
            case "key" -> {
                int code = class_3675.code(a[0]);
                if (client.field_1755 != null) {
                    client.field_1755.method_25404(new class_11908(code));
                } else {
                    class_304.press(code);
                }
            }
            case "click" -> {
                at(a);
                screen().method_25402(new class_11909(mouseX, mouseY, 0), false);
            }
            case "drag" -> {
                at(a);
                screen().method_25403(new class_11909(mouseX, mouseY, 0), num(a[2]), num(a[3]));
            }
            case "scroll" -> {
                at(a);
                screen().method_25401(mouseX, mouseY, 0, num(a[2]));
            }
            case "mouse" -> {
                client.mouse.move(num(a[0]), num(a[1]));
                client.mouse.method_1606(0);
            }
            case "walk" -> player().input.move = new class_241((float) num(a[0]), (float) num(a[1]));
            case "overlay" -> client.gui.method_1758(class_2561.method_43470(rest), false);
            case "payload" -> receive(class_2960.method_60654(a[0]), rest.substring(a[0].length()).strip());
            case "block" -> world().setBlock((int) num(a[0]), (int) num(a[1]), (int) num(a[2]),
                    a.length < 4 || !a[3].equals("air"));
            case "mob" -> world().add(new class_1309(num(a[0]), num(a[1]), num(a[2])));
            case "drop" -> world().add(new class_1542(num(a[0]), num(a[1]), num(a[2]), stack(a[3], a[4])));
            case "player" -> {
                class_746 p = player();
                p.health = (float) num(a[0]);
                p.method_7344().food = Integer.parseInt(a[1]);
                p.armor = Integer.parseInt(a[2]);
            }
            case "item" -> {
                if (a[0].equals("offhand")) {
                    player().offhand = stack(a[1], a[2]);
                } else {
                    player().method_31548().stacks[Integer.parseInt(a[0])] = stack(a[1], a[2]);
                }
            }
            case "select" -> player().method_31548().selected = Integer.parseInt(a[0]);
            case "wait" -> Thread.sleep(Long.parseLong(a[0]));
            case "status" -> status();
            case "screenshot" -> {
                class_332 g = frame();
                ImageIO.write(g.image, "png", Path.of(a[0]).toFile());
                print("screenshot", a[0]);
                g.texts.forEach(t -> print("text", t));
            }
            case "disconnect" -> {
                world();
                client.disconnect();
            }
            case "quit" -> client.method_1592();
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    /** Decodes the body with the payload's registered codec and hands it to its receiver. */
    @SuppressWarnings("unchecked")
    private static void receive(class_2960 id, String text) {
        var codec = (class_9139<class_2540, class_8710>) PayloadTypeRegistry.playS2C().codec(id);
        var receiver = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.receiver(id);
        if (codec == null || receiver == null) {
            throw new IllegalStateException("no codec or receiver for " + id);
        }
        // A literal backslash-n in the command text becomes a newline, since each command has to
        // fit on one line.
        class_8710 payload = codec.decode(new class_2540(text.replace("\\n", "\n").getBytes(StandardCharsets.UTF_8)));
        receiver.receive(payload, () -> client);
    }

    /** One frame: the camera and a plain backdrop for the world, then the HUD in a world, then the open screen. */
    private static class_332 frame() {
        class_332 g = new class_332(client.method_22683());
        if (client.field_1687 != null) {
            client.field_1773.render(1f);
            g.method_25294(0, 0, g.method_51421(), g.method_51443(), 0xFF2B3A2E);
            client.gui.render(g);
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(g, mouseX, mouseY, 1f);
        }
        return g;
    }

    private static void status() {
        class_746 p = player(); // the frame after the last command has set up the camera
        class_4184 cam = client.field_1773.method_19418();
        class_8685 skin = p.method_52814();
        class_241 move = p.input.method_3128();
        print("player", String.format(Locale.ROOT, "pos %s yaw %.1f pitch %.1f glow %b perspective %s move %.2f %.2f"
                        + " skin %s %s", p.method_33571(), p.method_36454(), p.pitch(), p.method_36361(),
                client.field_1690.perspective == class_5498.field_26664 ? "first" : "third",
                move.field_1343, move.field_1342, skin.comp_1626().id(), skin.comp_1629().label));
        for (class_1297 e : client.field_1687.method_18112()) {
            if (e != p) {
                class_2561 name = e.method_5797();
                print("entity", String.format(Locale.ROOT, "%s at %s name %s visible %b glow %b",
                        e instanceof class_1542 ? "drop" : "mob", e.method_33571(), name == null ? "-" : name.getString(),
                        e.nameVisible(), e.method_36361()));
            }
        }
        class_243 at = cam.method_71156();
        print("camera", String.format(Locale.ROOT, "pos %s yaw %.1f pitch %.1f back %.2f fov %.1f bob %b hurt %b",
                at, cam.yaw(), cam.pitch(), Math.sqrt(at.method_1025(p.method_33571())), client.field_1773.fov,
                client.field_1773.bobbed, client.field_1773.hurtTilted));
    }

    private static class_1799 stack(String item, String count) {
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(item)), Integer.parseInt(count));
    }

    /**
     * Checks for an open screen before moving the mouse, so a click with no screen open leaves
     * mouseX and mouseY as they were.
     */
    private static void at(String[] a) {
        screen();
        mouseX = (int) num(a[0]);
        mouseY = (int) num(a[1]);
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private static net.minecraft.class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    private static class_746 player() {
        world();
        return client.field_1724;
    }

    private static net.minecraft.class_638 world() {
        if (client.field_1687 == null) {
            throw new IllegalStateException("not in a world");
        }
        return client.field_1687;
    }
}
