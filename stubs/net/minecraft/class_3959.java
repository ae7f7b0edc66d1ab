/* Stand-in for Minecraft 1.21.11's class_3959: the parameters of a block ray cast. */
package net.minecraft;

public record class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {

    public enum class_3960 {
        field_17559
    }

    public enum class_242 {
        field_1348
    }
}
