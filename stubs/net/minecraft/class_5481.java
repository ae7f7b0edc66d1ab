/* Stand-in for Minecraft 1.21.11's class_5481: one line of text wrapped by the font. */
package net.minecraft;

public record class_5481(String text) {
}
