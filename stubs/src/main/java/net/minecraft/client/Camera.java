// Stand-in for the host's net.minecraft.client.Camera, written from the mod's calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

// Where the view is: a position, a rotation from yaw and pitch, the entity it follows and
// whether it is detached from that entity (third person).
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();
    private float yRot;
    private float xRot;
    private Entity entity;
    private boolean detached;

    /** Places the camera; yaw and pitch are in degrees. */
    public void setup(Entity entity, Vec3 position, float yRot, float xRot, boolean detached) {
        // Minecraft's setup derives the position from the entity and partial tick; here the caller
        // passes it.
        this.entity = entity;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
        this.detached = detached;
        // Yaw turns about the vertical axis (negated: yaw grows clockwise seen from above), then
        // pitch tips about the camera's own x axis.
        this.rotation.identity()
                .rotateY((float) Math.toRadians(-yRot))
                .rotateX((float) Math.toRadians(xRot));
    }

    public Vec3 m_90583_() { // getPosition
        return this.position;
    }

    public Entity m_90592_() { // getEntity
        return this.entity;
    }

    public boolean m_90594_() { // isDetached
        return this.detached;
    }

    public Quaternionf m_253121_() { // rotation
        return this.rotation;
    }

    public float getYRot() {
        return this.yRot;
    }

    public float getXRot() {
        return this.xRot;
    }
}
