/* Stand-in for Minecraft 1.21.11's class_2817: the client-to-server packet that carries a custom payload. */
package net.minecraft;

public record class_2817(class_8710 payload) {
}
