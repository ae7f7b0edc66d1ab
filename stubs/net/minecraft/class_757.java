/* Stand-in for Minecraft 1.21.11's class_757: the game renderer; a frame sets up the camera, the FOV and the view effects. */
package net.minecraft;

public class class_757 {

    private final class_4184 camera = new class_4184();
    public float fov;
    public boolean bobbed;
    public boolean hurtTilted;

    public class_4184 method_19418() {
        return camera;
    }

    public float method_3196(class_4184 camera, float partialTick, boolean changingFov) {
        return 70f;
    }

    private void method_3186(class_4587 pose, float partialTick) {
        bobbed = true;
    }

    private void method_3198(class_4587 pose, float partialTick) {
        hurtTilted = true;
    }

    /** The 3D part of a frame, as far as the camera and the view effects go. */
    public void render(float partialTick) {
        class_310 mc = class_310.method_1551();
        bobbed = false;
        hurtTilted = false;
        camera.method_19321(mc.field_1687, mc.field_1724, mc.field_1690.perspective != class_5498.field_26664, false,
                partialTick);
        fov = method_3196(camera, partialTick, true);
        class_4587 pose = new class_4587();
        method_3198(pose, partialTick);
        method_3186(pose, partialTick);
    }
}
