/*
 * When AimState reports aiming active, rotates the movement vector returned by method_3128 by the
 * angle between the fixed camera yaw and the player's yaw. Keys then move the player relative to
 * the screen rather than to where the player is facing.
 */
package fr.belvoto.client.mixin;

import fr.belvoto.client.AimState;
import fr.belvoto.client.IsoState;

import net.minecraft.class_241;
import net.minecraft.class_310;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Quand la visée Albion est active, les déplacements clavier sont rendus
 * relatifs à l'écran (vue plongeante à 45°) plutôt qu'au regard du joueur.
 */
@Mixin(class_744.class)
public abstract class ClientInputMixin {

    @Inject(method = "method_3128", at = @At("RETURN"), cancellable = true)
    private void belvoto$screenRelative(CallbackInfoReturnable<class_241> cir) {
        class_310 mc = class_310.method_1551();
        if (!AimState.active(mc)) {
            return;
        }
        class_241 in = cir.getReturnValue();
        // A null or zero vector is left alone: rotating zero gives zero, so this only saves work.
        if (in == null || (in.field_1343 == 0f && in.field_1342 == 0f)) {
            return;
        }
        // Example: when the player's yaw equals CAM_YAW, a = 0, c = 1 and s = 0, so the input is
        // unchanged; at 90° apart, forward input becomes sideways.
        double a = Math.toRadians(IsoState.CAM_YAW - mc.field_1724.method_36454());
        float c = (float) Math.cos(a);
        float s = (float) Math.sin(a);
        cir.setReturnValue(new class_241(in.field_1343 * c - in.field_1342 * s, in.field_1342 * c + in.field_1343 * s));
    }
}
