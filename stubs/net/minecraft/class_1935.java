/* Stand-in for Minecraft 1.21.11's class_1935: anything that stands for an item. */
package net.minecraft;

public interface class_1935 {
}
