// Stand-in for the host's net.minecraft.world.phys.EntityHitResult, written from the mod's calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.entity = entity;
    }

    public Entity m_82443_() { // getEntity
        return entity;
    }

    @Override
    public Type m_6662_() { // getType
        return Type.ENTITY;
    }
}
