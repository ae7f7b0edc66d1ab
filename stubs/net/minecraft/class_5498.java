/* Stand-in for Minecraft 1.21.11's class_5498: the camera perspectives (first person, third person back). */
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665
}
