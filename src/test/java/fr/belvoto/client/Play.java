package fr.belvoto.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.Start;

/** Runs the stand-in game on commands, as a player would, and returns what it printed. */
final class Play {

    /** The local player's offline-mode id. */
    static final String PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Joueur".getBytes(StandardCharsets.UTF_8)).toString();
    static final String VERSION = Start.MOD.get("version").getAsString();

    private Play() {
    }

    static List<String> run(String... commands) throws Exception {
        return run(Files.createTempDirectory("belvoto"), commands);
    }

    /** A bare "screenshot" draws into the game folder. */
    static List<String> run(Path dir, String... commands) throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < commands.length; i++) {
            lines.add(commands[i].equals("screenshot") ? "screenshot " + dir.resolve("shot" + i + ".png") : commands[i]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Start.play(dir, new StringReader(String.join("\n", lines)), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** The texts drawn in each screenshot, as "X Y text". */
    static List<List<String>> shots(List<String> lines) {
        List<List<String>> shots = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith("[screenshot] ")) {
                shots.add(new ArrayList<>());
            } else if (line.startsWith("[text] ")) {
                shots.get(shots.size() - 1).add(line.substring(7));
            }
        }
        return shots;
    }

    static boolean drawn(List<String> shot, String text) {
        return shot.stream().anyMatch(t -> t.split(" ", 3)[2].equals(text));
    }

    /** Where a text was drawn, {x, y}. */
    static int[] at(List<String> shot, String text) {
        String[] f = shot.stream().filter(t -> t.split(" ", 3)[2].equals(text)).findFirst().orElseThrow().split(" ", 3);
        return new int[] {Integer.parseInt(f[0]), Integer.parseInt(f[1])};
    }

    static long count(List<String> lines, String line) {
        return lines.stream().filter(line::equals).count();
    }

    /** The lines with that tag, without the tag. */
    static List<String> tagged(List<String> lines, String tag) {
        return lines.stream().filter(l -> l.startsWith("[" + tag + "] ")).map(l -> l.substring(tag.length() + 3)).toList();
    }
}
