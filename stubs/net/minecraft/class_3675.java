/* Stand-in for Minecraft 1.21.11's class_3675: input constants; class_307 the kinds of input, class_306 one key. */
package net.minecraft;

import java.util.Map;

public final class class_3675 {

    /** GLFW codes of the named keys; letters and digits are their own ASCII codes. */
    private static final Map<String, Integer> NAMED = Map.of("ENTER", 257, "KP_ENTER", 335, "ESCAPE", 256);

    private class_3675() {
    }

    /** GLFW code of a key name such as R, 7, ENTER, KP_ENTER or ESCAPE. */
    public static int code(String name) {
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) {
            return Character.toUpperCase(name.charAt(0));
        }
        Integer code = NAMED.get(name.toUpperCase());
        if (code == null) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        return code;
    }

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) {
            return new class_306(code);
        }
    }

    public static final class class_306 {

        private final int code;

        class_306(int code) {
            this.code = code;
        }

        public int method_1444() {
            return code;
        }

        public String name() {
            if ((code >= '0' && code <= '9') || (code >= 'A' && code <= 'Z')) {
                return String.valueOf((char) code);
            }
            return NAMED.entrySet().stream().filter(e -> e.getValue() == code).map(Map.Entry::getKey)
                    .findFirst().orElse("Key " + code);
        }
    }
}
