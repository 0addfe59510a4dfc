// Stand-in for the host's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import org.jetbrains.annotations.Nullable;

// Turns on whoever last hurt the mob.
public class HurtByTargetGoal extends TargetGoal {
    // Each living entity's latest attacker, stamped with a running hit number.
    private static final Map<LivingEntity, Hit> LAST_HIT = new WeakHashMap<>();
    private static long hits;

    private final Class<?>[] toIgnoreDamage;
    // The hit this goal last answered, so one hit starts it only once.
    private long answeredHit = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** Notes who hurt a living entity; the host calls it when damage from an entity lands. */
    public static void recordHurt(LivingEntity victim, @Nullable Entity attacker) {
        if (attacker instanceof LivingEntity living && living != victim) {
            LAST_HIT.put(victim, new Hit(living, ++hits));
        }
    }

    @Nullable
    public static LivingEntity getLastAttacker(LivingEntity victim) {
        Hit hit = LAST_HIT.get(victim);
        return hit == null ? null : hit.attacker;
    }

    @Override
    public boolean m_8036_() {
        // Minecraft reads the mob's own last-attacker record and timestamp; this stub uses its own
        // map, filled only by recordHurt.
        Hit hit = LAST_HIT.get(mob);
        if (hit == null || hit.number == answeredHit) {
            return false;
        }
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isInstance(hit.attacker)) {
                return false;
            }
        }
        // The attacker only needs to be attackable, not in sight: it just hit us.
        return canAttack(hit.attacker, false);
    }

    @Override
    public void m_8056_() {
        Hit hit = LAST_HIT.get(mob);
        answeredHit = hit.number;
        mob.m_6710_(hit.attacker);
        super.m_8056_();
    }

    private record Hit(LivingEntity attacker, long number) {
    }
}
