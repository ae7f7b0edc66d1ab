/* Stand-in for Minecraft 1.21.11's class_1109: a sound to play, here one of the interface. */
package net.minecraft;

public record class_1109(Object sound, float pitch) {

    public static class_1109 method_47978(Object sound, float pitch) {
        return new class_1109(sound, pitch);
    }
}
