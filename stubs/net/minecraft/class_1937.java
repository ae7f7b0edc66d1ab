/* Stand-in for Minecraft 1.21.11's class_1937: a world (level). */
package net.minecraft;

public abstract class class_1937 {
}
