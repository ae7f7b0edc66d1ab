/* Stand-in for Minecraft 1.21.11's class_11908: a key event (GLFW key code). */
package net.minecraft;

public record class_11908(int comp_4795) {
}
