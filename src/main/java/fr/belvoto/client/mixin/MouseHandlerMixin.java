package fr.belvoto.client.mixin;

import fr.belvoto.client.AimState;

import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Curseur Albion : quand la visée est active, les mouvements de souris
 * déplacent le curseur d'AimState au lieu de tourner la caméra.
 */
@Mixin(class_312.class)
public abstract class MouseHandlerMixin {

    @Shadow
    private double field_1789;
    @Shadow
    private double field_1787;

    @Inject(method = "method_1606", at = @At("HEAD"), cancellable = true)
    private void belvoto$cursor(double movementTime, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (!AimState.active(mc)) {
            return;
        }
        // Accumulated mouse deltas go to the cursor, then are reset to zero so they don't rotate
        // the camera on the next frame.
        AimState.moveCursor(mc, this.field_1789, this.field_1787);
        this.field_1789 = 0;
        this.field_1787 = 0;
        ci.cancel();
    }
}
