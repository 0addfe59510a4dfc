// Stand-in for the host's net.minecraft.world.entity.ai.control.MoveControl, written from the mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Walks a mob straight toward the position asked for this tick: it turns the mob (up to 90
 * degrees a tick) and gives it full forward input at its movement speed times the modifier (in
 * blocks per tick, which travel adds to the motion, so a push still carries it), hopping when a
 * wall blocks it. A request lasts one tick (the navigation asks again each tick); without one,
 * or at a speed of 0, the input stops and the mob comes to rest.
 */
public class MoveControl {
    private static final float MAX_TURN = 90.0F;

    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) { // setWantedPosition
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.hasWanted = true;
    }

    public boolean hasWanted() {
        return hasWanted;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }

    public void tick() {
        mob.zza = 0.0F;
        if (!hasWanted) {
            return;
        }
        hasWanted = false;

        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double speed = speedModifier * mob.m_21133_(Attributes.f_22279_);
        if (speed <= 0.0 || distance < 1.0E-4) {
            return;
        }

        mob.m_146922_(LookControl.rotateTowards(mob.m_146908_(), LookControl.yawTowards(dx, dz), MAX_TURN));
        mob.m_5618_(mob.m_146908_());

        // Slower near the wanted spot, so it is not overshot.
        mob.setSpeed((float) Math.min(speed, distance));
        mob.zza = 1.0F;
        // Hops on any wall bump; Minecraft jumps when the wanted spot is higher than a step and
        // close by.
        if (mob.f_19862_ && mob.m_20096_()) {
            mob.jumpFromGround();
        }
    }
}
