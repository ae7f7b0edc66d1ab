/* Stand-in for Minecraft 1.21.11's class_1144: the sound manager; a played sound is printed. */
package net.minecraft;

import standin.game.Game;

public class class_1144 {

    public void method_4873(class_1109 sound) {
        Game.print("sound", String.valueOf(sound.sound()));
    }
}
