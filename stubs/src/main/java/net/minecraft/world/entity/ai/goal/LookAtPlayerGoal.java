// Stand-in for the host's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.jetbrains.annotations.Nullable;

// Now and then the mob watches the nearest entity of a kind (a player) within range for a while.
public class LookAtPlayerGoal extends Goal {
    private static final float START_CHANCE = 0.02F;

    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    @Nullable
    protected LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Unlike Minecraft, which looks at the mob's current target when it has one, this stub
        // always takes the nearest lookAtType entity.
        if (mob.m_217043_().m_188501_() >= START_CHANCE) {
            return false;
        }
        lookAt = nearest(lookAtType);
        return lookAt != null;
    }

    @Nullable
    private <T extends LivingEntity> T nearest(Class<T> type) {
        double rangeSqr = (double) lookDistance * lookDistance;
        List<T> found = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82377_(lookDistance, 3.0, lookDistance),
                e -> e != mob && e.m_6084_() && !e.m_5833_() && mob.m_20280_(e) <= rangeSqr);
        T best = null;
        for (T candidate : found) {
            if (best == null || mob.m_20280_(candidate) < mob.m_20280_(best)) {
                best = candidate;
            }
        }
        return best;
    }

    @Override
    public boolean m_8045_() {
        return lookAt != null && lookAt.m_6084_() && lookTime > 0
                && mob.m_20280_(lookAt) <= (double) lookDistance * lookDistance;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + mob.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        lookAt = null;
    }

    @Override
    public void m_8037_() {
        if (lookAt != null && lookAt.m_6084_()) {
            mob.m_21563_().m_24960_(lookAt, 10.0F, 40.0F);
        }
        lookTime--;
    }
}
