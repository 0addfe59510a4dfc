// Stand-in for the host's net.minecraft.world.entity.ai.navigation.PathNavigation, written from the mod's calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * A straight-line navigator: the path is the line from the mob to the target spot. Each tick it
 * asks the move control to walk toward the spot; the path is done when the mob stands on it, or
 * when the mob has made no headway for a while (blocked).
 */
public class PathNavigation {
    private static final int STUCK_TICKS = 40;
    private static final double MIN_PROGRESS = 0.1;

    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Vec3 target;
    private double speedModifier;
    private double bestDistance;
    private int ticksWithoutProgress;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    // A straight line always exists, so a path is always found.
    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        target = new Vec3(x, y, z);
        speedModifier = speed;
        bestDistance = Double.MAX_VALUE;
        ticksWithoutProgress = 0;
        // Minecraft's navigation returns false when no path is found; this straight line never
        // fails, so callers here never see false.
        return true;
    }

    // Heads for where the entity stands now.
    public boolean m_5624_(Entity entity, double speed) { // moveTo
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public void m_26517_(double speed) { // setSpeedModifier
        speedModifier = speed;
    }

    public boolean m_26571_() { // isDone
        return target == null;
    }

    public void m_26573_() { // stop
        target = null;
    }

    @Nullable
    public Vec3 getTargetPos() {
        return target;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        double dx = target.f_82479_ - mob.m_20185_();
        double dy = target.f_82480_ - mob.m_20186_();
        double dz = target.f_82481_ - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        double arrive = Math.max(0.5, mob.m_20205_() * 0.5);
        if (horizontal < arrive && Math.abs(dy) < 1.0) {
            target = null;
            return;
        }
        if (horizontal < bestDistance - MIN_PROGRESS) {
            bestDistance = horizontal;
            ticksWithoutProgress = 0;
        } else if (++ticksWithoutProgress > STUCK_TICKS) {
            target = null;
            return;
        }
        mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}
