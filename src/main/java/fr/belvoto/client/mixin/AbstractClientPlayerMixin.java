package fr.belvoto.client.mixin;

import fr.belvoto.client.HeroSkins;

import net.minecraft.class_12079;
import net.minecraft.class_742;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Affiche le skin du héros à la place de celui du joueur, quand HeroSkins
 * en fournit un.
 */
@Mixin(class_742.class)
public abstract class AbstractClientPlayerMixin {

    /**
     * At RETURN the skin is already computed; we only replace it.
     */
    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void belvoto$heroSkin(CallbackInfoReturnable<class_8685> cir) {
        // A null from HeroSkins leaves the vanilla skin untouched.
        class_12079.class_12081 tex = HeroSkins.of(((class_742) (Object) this).method_5667());
        if (tex == null) {
            return;
        }
        class_8685 base = cir.getReturnValue();
        // La texture et le modèle sont remplacés, les autres champs du skin d'origine sont conservés.
        cir.setReturnValue(new class_8685(
                tex, base.comp_1627(), base.comp_1628(), class_7920.field_41123, base.comp_1630()));
    }
}
