/*
 * Intercepts overlay messages before display and offers the text to each Belvoto data parser in
 * turn. If any one accepts it, the message is cancelled and never drawn; otherwise it shows
 * normally.
 */
package fr.belvoto.client.mixin;

import fr.belvoto.client.AbilityData;
import fr.belvoto.client.AlbionHud;
import fr.belvoto.client.MapData;
import fr.belvoto.client.RunData;

import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Les messages d'overlay lus par les HUD Belvoto (AlbionHud, MapData,
 * AbilityData, RunData) sont consommés et ne s'affichent pas.
 */
@Mixin(class_329.class)
public abstract class GuiMixin {

    @Inject(method = "method_1758", at = @At("HEAD"), cancellable = true)
    private void belvoto$overlay(class_2561 text, boolean animated, CallbackInfo ci) {
        String s = text.getString();
        // The || stops at the first parser that returns true, so a string claimed by AlbionHud
        // never reaches the other three; the order sets which parser wins.
        if (AlbionHud.consume(s) || MapData.consume(s) || AbilityData.consume(s) || RunData.consume(s)) {
            ci.cancel();
        }
    }
}
