/* Stand-in for Minecraft 1.21.11's class_4184: the camera (position, yaw and pitch, and the axes they give). */
package net.minecraft;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class class_4184 {

    private class_243 position = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;

    /** Vanilla setup: at the entity's eyes, looking where it looks, 4 blocks back in third person. */
    public void method_19321(class_1937 level, class_1297 entity, boolean thirdPerson, boolean inverseView,
                             float partialTick) {
        method_19325(entity.method_5705(partialTick), entity.method_5695(partialTick));
        method_19322(entity.method_5836(partialTick));
        if (thirdPerson) {
            method_19324(-4f, 0f, 0f);
        }
    }

    protected void method_19322(class_243 pos) {
        position = pos;
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Moves along the camera's own axes: forward, up, left. */
    protected void method_19324(float forward, float up, float left) {
        Vector3fc f = method_19335(), u = method_19336(), l = method_35689();
        position = position.method_1031(f.x() * forward + u.x() * up + l.x() * left,
                f.y() * forward + u.y() * up + l.y() * left, f.z() * forward + u.z() * up + l.z() * left);
    }

    /** Yaw 0 looks toward +Z and turns toward -X; a positive pitch looks down. */
    public Vector3fc method_19335() {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new Vector3f((float) (-Math.sin(y) * Math.cos(p)), (float) -Math.sin(p), (float) (Math.cos(y) * Math.cos(p)));
    }

    public Vector3fc method_19336() {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new Vector3f((float) (-Math.sin(y) * Math.sin(p)), (float) Math.cos(p), (float) (Math.cos(y) * Math.sin(p)));
    }

    public Vector3fc method_35689() {
        double y = Math.toRadians(yaw);
        return new Vector3f((float) Math.cos(y), 0f, (float) Math.sin(y));
    }

    public class_243 method_71156() {
        return position;
    }

    public float yaw() {
        return yaw;
    }

    public float pitch() {
        return pitch;
    }
}
