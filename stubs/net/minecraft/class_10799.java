/* Stand-in for Minecraft 1.21.11's class_10799: the render pipelines; the GUI one draws textures as they are. */
package net.minecraft;

public final class class_10799 {

    public static final Object field_56883 = "gui_textured";

    private class_10799() {
    }
}
