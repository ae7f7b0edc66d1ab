/*
 * Adjusts three renderer hooks by the blend amount from IsoState.amount. The FOV is blended toward
 * IsoState.FOV, and walking bob and hurt tilt are skipped. Amounts at or below 0.001 count as off,
 * so the normal view stays exactly as it is.
 */
package fr.belvoto.client.mixin;

import fr.belvoto.client.IsoState;

import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /** FOV serré en vue Albion, tweené par l'état. */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void belvoto$fov(class_4184 camera, float partialTick, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        // t runs from 0 (normal) to 1 (full top view); halfway through, the FOV is midway between
        // the returned value and IsoState.FOV.
        float t = IsoState.amount(partialTick);
        if (t > 0.001f) {
            cir.setReturnValue(class_3532.method_16439(t, cir.getReturnValue(), IsoState.FOV));
        }
    }

    /** Pas de bob de marche en vue de dessus. */
    @Inject(method = "method_3186", at = @At("HEAD"), cancellable = true)
    private void belvoto$noBob(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method, so there is no bob at all during any part of
        // the transition.
        if (IsoState.amount(partialTick) > 0.001f) {
            ci.cancel();
        }
    }

    /** Pas d'inclinaison de caméra sur dégât en vue de dessus. */
    @Inject(method = "method_3198", at = @At("HEAD"), cancellable = true)
    private void belvoto$noHurtTilt(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        // Same threshold as the other hooks, so all three effects switch together.
        if (IsoState.amount(partialTick) > 0.001f) {
            ci.cancel();
        }
    }
}
