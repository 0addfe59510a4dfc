// Stand-in for the host's net.minecraft.world.entity.projectile.ProjectileUtil, written from the mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

// Ray tests for moving things.
public class ProjectileUtil {
    /**
     * What the entity would hit moving by its motion this tick: the nearest entity accepted by the
     * filter whose box (grown by 0.3) the path crosses before any block, else the block hit (or a miss).
     */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) { // getHitResultOnMoveVector
        Level level = projectile.m_9236_();
        Vec3 motion = projectile.m_20184_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult blockHit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            to = blockHit.m_82450_();
        }
        EntityHitResult entityHit = getEntityHitResult(level, projectile, from, to,
                projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter);
        return entityHit != null ? entityHit : blockHit;
    }

    // The nearest entity in the search box whose grown box the segment from-to enters.
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB search,
                                                     Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 hitAt = null;
        for (Entity candidate : level.m_6443_(Entity.class, search, e -> e != projectile && filter.test(e))) {
            AABB box = candidate.m_20191_().m_82400_(0.3);
            Vec3 at = box.m_82371_(from, to).orElse(null);
            if (at == null) {
                continue;
            }
            double distance = from.m_82557_(at);
            if (distance < best) {
                best = distance;
                hit = candidate;
                hitAt = at;
            }
        }
        return hit == null ? null : new EntityHitResult(hit, hitAt);
    }
}
