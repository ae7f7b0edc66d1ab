/* Stand-in for Minecraft 1.21.11's class_642: an entry of the saved server list; class_8678 its kind. */
package net.minecraft;

public record class_642(String name, String ip, class_8678 type) {

    public enum class_8678 {
        field_45611
    }
}
