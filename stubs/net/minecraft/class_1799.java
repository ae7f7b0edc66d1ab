/* Stand-in for Minecraft 1.21.11's class_1799: a stack of items. */
package net.minecraft;

public class class_1799 {

    public static final class_1799 EMPTY = new class_1799(null, 0);

    final class_1792 item;
    final int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        // A plain cast, where the game asks the argument for its item, so any other class_1935
        // throws here.
        this.item = (class_1792) item;
        this.count = count;
    }

    public int method_7947() {
        return count;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(item == null ? "Air" : item.name());
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }
}
