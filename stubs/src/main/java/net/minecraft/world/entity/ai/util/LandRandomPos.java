// Stand-in for the host's net.minecraft.world.entity.ai.util.LandRandomPos, written from the mod's calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Random spots on dry land near a mob: a spot is a block column's centre where the mob's box is
 * free of blocks and liquid and something is under its feet.
 */
public class LandRandomPos {
    private static final int TRIES = 10;

    // A spot up to horizontalRange blocks off, in any direction.
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontalRange, int verticalRange) {
        return find(mob, horizontalRange, verticalRange, null);
    }

    // A spot on the side of the mob facing away from awayFrom (within 90 degrees of straight away).
    @Nullable
    public static Vec3 m_148521_(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) { // getPosAway
        Vec3 away = mob.m_20182_().m_82546_(awayFrom);
        boolean noDirection = away.f_82479_ * away.f_82479_ + away.f_82481_ * away.f_82481_ < 1.0E-6;
        return find(mob, horizontalRange, verticalRange, noDirection ? null : away);
    }

    @Nullable
    private static Vec3 find(PathfinderMob mob, int horizontalRange, int verticalRange, @Nullable Vec3 direction) {
        if (!(mob.m_9236_() instanceof ServerLevel level) || horizontalRange < 1) {
            return null;
        }
        RandomSource random = mob.m_217043_();
        int baseY = (int) Math.floor(mob.m_20186_());
        for (int i = 0; i < TRIES; i++) {
            double angle = direction == null
                    ? random.m_188501_() * 2.0 * Math.PI
                    : Math.atan2(direction.f_82481_, direction.f_82479_) + (random.m_188501_() - 0.5) * Math.PI;
            int distance = 1 + random.m_188503_(horizontalRange);
            double x = Math.floor(mob.m_20185_() + Math.cos(angle) * distance) + 0.5;
            double z = Math.floor(mob.m_20189_() + Math.sin(angle) * distance) + 0.5;
            // Top down, so the highest floor in reach wins.
            for (int y = baseY + verticalRange; y >= baseY - verticalRange; y--) {
                // This stub takes the first standable spot; Minecraft weighs candidates by the
                // mob's walk target value and keeps the best.
                if (isStandable(level, mob, x, y, z)) {
                    return new Vec3(x, y, z);
                }
            }
        }
        return null;
    }

    private static boolean isStandable(ServerLevel level, PathfinderMob mob, double x, double y, double z) {
        AABB body = mob.m_20191_().m_82386_(x - mob.m_20185_(), y - mob.m_20186_(), z - mob.m_20189_());
        return level.noCollision(body)
                && !level.containsAnyLiquid(body)
                && !level.noCollision(body.m_82386_(0.0, -0.5, 0.0));
    }
}
