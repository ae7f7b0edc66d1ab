/* Stand-in for Minecraft 1.21.11's class_304: a key binding, which counts the presses of its key; class_11900 its category. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {

    /** The registered key bindings. */
    public static final List<class_304> ALL = new ArrayList<>();
    private static final Map<Integer, List<class_304>> BY_KEY = new HashMap<>();

    private final String id;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 key;
    private int presses;

    public class_304(String id, int code, class_11900 category) {
        this.id = id;
        this.defaultKey = class_3675.class_307.field_1668.method_1447(code);
        this.key = defaultKey;
    }

    public String id() {
        return id;
    }

    /** A press of the key reaches every binding bound to it at the last refresh. */
    public static void press(int code) {
        for (class_304 k : BY_KEY.getOrDefault(code, List.of())) {
            k.presses++;
        }
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(key.name());
    }

    public void method_1422(class_3675.class_306 key) {
        this.key = key;
    }

    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 k : ALL) {
            BY_KEY.computeIfAbsent(k.key.method_1444(), c -> new ArrayList<>()).add(k);
        }
    }

    public class_3675.class_306 method_1429() {
        return defaultKey;
    }

    public record class_11900(class_2960 id) {

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
