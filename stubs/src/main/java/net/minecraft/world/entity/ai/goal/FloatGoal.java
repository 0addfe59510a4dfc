// Stand-in for the host's net.minecraft.world.entity.ai.goal.FloatGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

// Keeps a mob swimming up in water or lava.
public class FloatGoal extends Goal {
    private static final double RISE_PER_TICK = 0.04;

    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_20069_() || mob.m_20077_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // Paddles most ticks, so the mob bobs at the surface.
        if (mob.m_217043_().m_188501_() < 0.8F) {
            Vec3 motion = mob.m_20184_();
            mob.m_20334_(motion.f_82479_, motion.f_82480_ + RISE_PER_TICK, motion.f_82481_);
        }
    }
}
