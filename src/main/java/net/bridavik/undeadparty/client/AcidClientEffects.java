package net.bridavik.undeadparty.client;

import it.unimi.dsi.fastutil.longs.Long2DoubleMap;
import it.unimi.dsi.fastutil.longs.Long2DoubleMaps;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RandomSource;
import net.bridavik.undeadparty.entity.AcidPoolEntity;
import net.bridavik.undeadparty.registry.ModParticles;

/**
 * Client-side atmosphere for an acid pool: a sizzle loop ({@link AcidSizzleSoundInstance}) plus
 * bubble and steam particles rising from the puddle. Called once per client tick per pool.
 */
public final class AcidClientEffects {
    /** Per-cell chance per tick, scaled by the pool's fade, of spawning a surface bubble. */
    private static final float BUBBLE_CHANCE = 0.07f;
    /** Per-cell chance per tick, scaled by the pool's fade, of a steam wisp rising off it. */
    private static final float STEAM_CHANCE = 0.02f;

    /**
     * Pools that already have a sizzle loop started. Weak keys so a pool that has since despawned
     * drops out on its own.
     */
    private static final Set<AcidPoolEntity> SIZZLING =
            Collections.newSetFromMap(new WeakHashMap<>());

    /** Per client tick: starts the sizzle loop once per pool and spawns surface particles. */
    public static void tickPool(AcidPoolEntity pool) {
        // add returns true only for a pool not yet in the set, so each pool queues a single sizzle
        // loop for as long as it remains a key.
        if (SIZZLING.add(pool)) {
            Minecraft.m_91087_().m_91106_().m_120367_(new AcidSizzleSoundInstance(pool));
        }

        RandomSource random = pool.m_9236_().f_46441_;

        // Spawns are skipped where the pool's strength at the particle's own point is below 0.5,
        // so bubbles don't appear over fading edges.
        float visR = pool.visibleRadius(0f);
        float fade = pool.fade(0f);

        for (Long2DoubleMap.Entry cell : Long2DoubleMaps.fastIterable(pool.getCells())) {
            // Both chances scale with fade; e.g. fade 0.5 gives a 3.5% bubble and a 1% steam
            // chance per cell per tick.
            boolean bubble = random.m_188501_() < BUBBLE_CHANCE * fade;
            boolean steam = random.m_188501_() < STEAM_CHANCE * fade;
            // Bailing out before the position rolls keeps a quiet cell to just these two draws per
            // tick.
            if (!bubble && !steam) {
                continue;
            }

            // Random point within the cell.
            double x = pool.originX() + AcidPoolEntity.unpackX(cell.getLongKey()) + random.m_188500_();
            double z = pool.originZ() + AcidPoolEntity.unpackZ(cell.getLongKey()) + random.m_188500_();
            if (pool.strength(x, z, visR) < 0.5f) {
                continue;
            }
            // The cell's value is the height the particles spawn from, the same value the renderer
            // lays the surface at.
            double y = cell.getDoubleValue();

            if (bubble) {
                pool.m_9236_().m_7106_(ModParticles.ACID_BUBBLE.get(), x, y + 0.04D, z, 0D, 0D, 0D);
            }
            if (steam) {
                // Slow upward drift with a little sideways wander.
                pool.m_9236_().m_7106_(ModParticles.ACID_STEAM.get(), x, y + 0.15D, z,
                        (random.m_188500_() - 0.5D) * 0.01D, 0.02D + random.m_188500_() * 0.02D,
                        (random.m_188500_() - 0.5D) * 0.01D);
            }
        }
    }

    private AcidClientEffects() {
    }
}
