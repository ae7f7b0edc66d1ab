/* Stand-in for Minecraft 1.21.11's class_7172: one option's value. */
package net.minecraft;

public class class_7172<T> {

    private final T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }
}
