/* Stand-in for Minecraft 1.21.11's class_315: the options (HUD hidden, mouse sensitivity, perspective, saved key bindings). */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_315 {

    public boolean field_1842;
    public class_5498 perspective = class_5498.field_26664;
    private final class_7172<Double> sensitivity = new class_7172<>(0.5);
    private final Path file;

    public class_315(Path file) {
        this.file = file;
    }

    public class_7172<Double> method_42495() {
        return sensitivity;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }

    /** Gives each registered key binding named in the file its saved key, as the game does when it starts. */
    public void load() throws IOException {
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file)) {
                for (class_304 key : class_304.ALL) {
                    if (line.startsWith(entry(key))) {
                        key.method_1422(class_3675.class_307.field_1668.method_1447(
                                class_3675.code(line.substring(entry(key).length()))));
                    }
                }
            }
            class_304.method_1426();
        }
    }

    /** Writes each key binding as "key_id:key". */
    public void method_1640() {
        List<String> lines = new ArrayList<>();
        for (class_304 key : class_304.ALL) {
            lines.add(entry(key) + key.method_16007().getString());
        }
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The start of a key binding's line in the file. */
    private static String entry(class_304 key) {
        return "key_" + key.id() + ":";
    }
}
