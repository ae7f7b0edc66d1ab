/* Stand-in for Minecraft 1.21.11's class_1657: a player (hunger, inventory, profile, messages). */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import standin.game.Game;

public class class_1657 extends class_1309 {

    private final class_1702 food = new class_1702();
    private final class_1661 inventory = new class_1661();
    private final GameProfile profile;

    public class_1657(double x, double y, double z, String name) {
        super(x, y, z);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); // offline-mode id
        profile = new GameProfile(uuid, name);
    }

    public class_1702 method_7344() {
        return food;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** Shows a message to the player: on the action bar, or in the chat. */
    public void method_7353(class_2561 message, boolean actionBar) {
        if (actionBar) {
            class_310.method_1551().gui.method_1758(message, false);
        } else {
            Game.print("chat", message.getString());
        }
    }
}
