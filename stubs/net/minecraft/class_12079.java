/* Stand-in for Minecraft 1.21.11's class_12079: client assets; class_12081 a texture, class_10726 one named by an id. */
package net.minecraft;

public final class class_12079 {

    private class_12079() {
    }

    public interface class_12081 {
        class_2960 id();
    }

    public record class_10726(class_2960 id) implements class_12081 {
    }
}
