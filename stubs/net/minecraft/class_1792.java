/* Stand-in for Minecraft 1.21.11's class_1792: an item, named after its id ("minecraft:iron_ingot" is "Iron ingot"). */
package net.minecraft;

public record class_1792(class_2960 id) implements class_1935 {

    public String name() {
        String s = id.path().replace('_', ' ');
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
