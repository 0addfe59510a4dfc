// Stand-in for the host's net.minecraft.server.level.ServerLevel, written from the mod's calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ServerLevelAccessor;
import org.jetbrains.annotations.Nullable;

// The server's world; the host makes one with new ServerLevel().
public class ServerLevel extends net.minecraft.world.level.Level implements ServerLevelAccessor {
    public ServerLevel() {
        super(false);
    }

    public ServerLevel(ResourceLocation dimension) {
        super(false, dimension);
    }

    @Nullable
    public Entity m_8791_(UUID id) { // getEntity
        for (Entity entity : getAllEntities()) {
            if (!entity.m_213877_() && entity.m_20148_().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    @Nullable
    public Entity getEntity(UUID id) {
        return m_8791_(id);
    }

    // Sent to the clients: count particles spread by (dx, dy, dz) around (x, y, z). Recorded here;
    // returns how many players it went to, which is every player in the level.
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) { // sendParticles
        recordParticles(new ParticlesSent(options, x, y, z, count, dx, dy, dz, speed));
        // The real sendParticles counts only players close enough to get the packet.
        int players = 0;
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer && !entity.m_213877_()) {
                players++;
            }
        }
        return players;
    }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
                                                          double dx, double dy, double dz, double speed) {
        return m_8767_(options, x, y, z, count, dx, dy, dz, speed);
    }
}
