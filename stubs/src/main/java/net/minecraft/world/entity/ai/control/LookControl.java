// Stand-in for the host's net.minecraft.world.entity.ai.control.LookControl, written from the mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Turns a mob's head (yaw) and pitch toward a point asked for this tick, at most by the given
 * degrees per tick. A look request lasts one tick, so goals ask again each tick.
 */
public class LookControl {
    protected final Mob mob;
    private boolean hasWanted;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private float yMaxRotSpeed;
    private float xMaxRotAngle;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * A request here lasts one tick; in Minecraft it lasts two.
     */
    public void m_24950_(double x, double y, double z, float deltaYaw, float deltaPitch) { // setLookAt
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = deltaYaw;
        this.xMaxRotAngle = deltaPitch;
        this.hasWanted = true;
    }

    // Looks at the entity's eyes.
    public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) { // setLookAt
        // This always aims at eye height; Minecraft aims at the box middle for an entity that is
        // not living.
        m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), deltaYaw, deltaPitch);
    }

    public boolean isLookingAtTarget() {
        return hasWanted;
    }

    public void tick() {
        if (hasWanted) {
            hasWanted = false;
            double dx = wantedX - mob.m_20185_();
            double dy = wantedY - mob.m_20188_();
            double dz = wantedZ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal > 1.0E-5) {
                mob.m_5616_(rotateTowards(mob.m_6080_(), yawTowards(dx, dz), yMaxRotSpeed));
            }
            if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
                float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
                mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
            }
        } else {
            // Nothing to look at: the head settles back over the body and levels out.
            mob.m_5616_(rotateTowards(mob.m_6080_(), mob.f_20883_, 10.0F));
            mob.m_146926_(rotateTowards(mob.m_146909_(), 0.0F, 10.0F));
        }

        // The body follows a head turned past its limit in LivingEntity's tick.
    }

    // Yaw 0 faces +Z and grows turning toward -X.
    static float yawTowards(double dx, double dz) {
        return (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
    }

    static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        } else if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    // Moves an angle toward a goal angle the short way round, by at most maxStep degrees.
    static float rotateTowards(float current, float goal, float maxStep) {
        float difference = wrapDegrees(goal - current);
        float step = Math.max(-maxStep, Math.min(maxStep, difference));
        return current + step;
    }
}
