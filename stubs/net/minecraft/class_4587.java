/* Stand-in for Minecraft 1.21.11's class_4587: the 3D matrix stack handed to the view effects. */
package net.minecraft;

public class class_4587 {
}
