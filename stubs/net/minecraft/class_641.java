/* Stand-in for Minecraft 1.21.11's class_641: the saved server list, one "name<TAB>address" a line in servers.txt. */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_641 {

    private final Path file;
    private final List<class_642> servers = new ArrayList<>();

    public class_641(class_310 client) {
        file = client.gameDir.resolve("servers.txt");
    }

    public void method_2981() {
        servers.clear();
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    String[] f = line.split("\t", 2);
                    servers.add(new class_642(f[0], f[1], class_642.class_8678.field_45611));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_642 method_44295(String address) {
        return servers.stream().filter(s -> s.ip().equals(address)).findFirst().orElse(null);
    }

    public void method_2988(class_642 server, boolean hidden) {
        // The hidden flag is ignored here, so every entry joins the visible list that is saved,
        // while the game keeps hidden entries apart.
        servers.add(server);
    }

    public void method_2987() {
        try {
            Files.write(file, servers.stream().map(s -> s.name() + "\t" + s.ip()).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
