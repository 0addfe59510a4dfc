// Stand-in for the host's net.minecraft.world.phys.HitResult, written from the mod's calls.
package net.minecraft.world.phys;

/** What a ray or a moving thing hit, and where. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 m_82450_() { // getLocation
        return location;
    }

    public abstract Type m_6662_(); // getType

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
