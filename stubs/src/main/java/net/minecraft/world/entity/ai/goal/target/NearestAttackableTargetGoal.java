// Stand-in for the host's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.jetbrains.annotations.Nullable;

// Every so often, targets the nearest attackable entity of a kind within follow range.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    // On average one search per this many ticks.
    private static final int SEARCH_INTERVAL = 10;
    private static final double VERTICAL_RANGE = 4.0;

    protected final Class<T> targetType;
    @Nullable
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(SEARCH_INTERVAL) != 0) {
            return false;
        }
        target = findNearest();
        return target != null;
    }

    @Nullable
    private T findNearest() {
        double range = getFollowDistance();
        List<T> found = mob.m_9236_().m_6443_(targetType,
                mob.m_20191_().m_82377_(range, VERTICAL_RANGE, range),
                e -> mob.m_20280_(e) <= range * range && canAttack(e, mustSee));
        T nearest = null;
        for (T candidate : found) {
            if (nearest == null || mob.m_20280_(candidate) < mob.m_20280_(nearest)) {
                nearest = candidate;
            }
        }
        return nearest;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        super.m_8056_();
    }

    @Override
    public void m_8041_() {
        target = null;
        super.m_8041_();
    }
}
