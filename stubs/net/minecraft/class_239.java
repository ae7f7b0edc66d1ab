/* Stand-in for Minecraft 1.21.11's class_239: the result of a ray cast, with its kind class_240. */
package net.minecraft;

public abstract class class_239 {

    private final class_240 kind;
    private final class_243 location;

    protected class_239(class_240 kind, class_243 location) {
        this.kind = kind;
        this.location = location;
    }

    public class_240 method_17783() {
        return kind;
    }

    public class_243 method_17784() {
        return location;
    }

    public enum class_240 {
        MISS, field_1332
    }
}
