/* Stand-in for Minecraft 1.21.11's class_7922: the item registry, which knows every item id. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7922 {

    private final Map<class_2960, class_1792> items = new HashMap<>();

    public class_1792 method_63535(class_2960 id) {
        return items.computeIfAbsent(id, class_1792::new);
    }
}
