/* Stand-in for Fabric API's KeyBindingHelper: adds a key binding to the game's. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 key) {
        if (class_304.ALL.stream().anyMatch(k -> k.id().equals(key.id()))) {
            throw new IllegalArgumentException("key binding " + key.id() + " is already registered");
        }
        class_304.ALL.add(key);
        class_304.method_1426();
        return key;
    }
}
