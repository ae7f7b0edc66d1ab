/* Stand-in for Minecraft 1.21.11's class_327: the font, 6 GUI pixels a character, wrapping at spaces. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            // A single word wider than the width stays whole on its own line here, where the
            // game's font breaks it.
            if (!line.isEmpty() && method_1727(longer) > width) {
                lines.add(new class_5481(line));
                line = word;
            } else {
                line = longer;
            }
        }
        lines.add(new class_5481(line));
        return lines;
    }
}
