package fr.belvoto.client.mixin;

import fr.belvoto.client.IsoState;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Caméra Albion : dézoom et vue en hauteur, amplitudes animées par l'état
 * d'entrée/sortie et tweenées au rendu. */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow
    protected abstract void method_19324(float forward, float up, float left);

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Shadow
    protected abstract void method_19322(class_243 pos);

    /**
     * TAIL: runs after the vanilla camera setup, so the values set here win.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void belvoto$iso(class_1937 level, class_1297 entity, boolean thirdPerson,
                              boolean inverseView, float partialTick, CallbackInfo ci) {
        // Below 0.001 the effect is treated as off and the vanilla camera stays as-is.
        float t = IsoState.amount(partialTick);
        if (t <= 0.001f || entity == null) {
            return;
        }
        // Place la caméra sur le joueur (TAIL : remplace le positionnement de base)...
        this.method_19322(entity.method_5836(partialTick));
        // ...puis l'oriente vers la vue plongeante fixe, interpolée depuis le regard du joueur.
        this.method_19325(class_3532.method_17821(t, entity.method_5705(partialTick), IsoState.CAM_YAW),
                class_3532.method_16439(t, entity.method_5695(partialTick), IsoState.PITCH));
        // Dézoom : recul le long de l'axe de visée.
        this.method_19324(-IsoState.DISTANCE * t, 0f, 0f);
    }
}
