// Stand-in for the host's net.minecraft.world.entity.projectile.Projectile, written from the mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import org.jetbrains.annotations.Nullable;

/**
 * Something thrown or shot, with an owner. The subclass moves it in tick and passes what it hits
 * to onHit, which hands entity hits to onHitEntity and block hits to onHitBlock.
 */
public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    private int ownerNetworkId;
    @Nullable
    private Entity cachedOwner;
    // Until the projectile is clear of its owner's box it cannot hit the owner.
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) { // setOwner
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.ownerNetworkId = owner.m_19879_();
            this.cachedOwner = owner;
        } else {
            this.ownerUUID = null;
            this.ownerNetworkId = 0;
            this.cachedOwner = null;
        }
    }

    // The owner, looked up again by UUID (server) or network id (client) once the cached one is gone.
    @Nullable
    public Entity m_19749_() { // getOwner
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        if (ownerUUID != null && m_9236_() instanceof ServerLevel server) {
            cachedOwner = server.m_8791_(ownerUUID);
            return cachedOwner;
        }
        if (ownerNetworkId != 0) {
            cachedOwner = m_9236_().m_6815_(ownerNetworkId);
            return cachedOwner;
        }
        return null;
    }

    @Override
    public void m_8119_() { // tick
        if (!leftOwner) {
            leftOwner = checkLeftOwner();
        }
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) {
            return true;
        }
        AABB sweep = m_20191_().m_82369_(m_20184_()).m_82400_(1.0);
        return !owner.m_20191_().m_82381_(sweep);
    }

    // What the projectile may hit: a live, pickable entity other than itself, and not its owner
    // (or the owner's vehicle) before it has left the owner.
    protected boolean m_5603_(Entity target) { // canHitEntity
        if (target == this || target.m_5833_() || !target.m_6084_() || !target.isPickable()) {
            return false;
        }
        Entity owner = m_19749_();
        return owner == null || leftOwner || (target != owner && target != owner.m_20202_());
    }

    protected void m_6532_(HitResult result) { // onHit
        if (result.m_6662_() == HitResult.Type.MISS) {
            return;
        }
        if (result instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            onHitBlock(blockHit);
        }
    }

    // A plain projectile does nothing more to what it hits; subclasses add their effect.
    protected void m_5790_(EntityHitResult result) { // onHitEntity
    }

    /**
     * Empty here; the game's version lets the struck block react to the projectile.
     */
    protected void onHitBlock(BlockHitResult result) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // The game saves the owner as one UUID under Owner, which it would not find here.
        if (ownerUUID != null) {
            tag.m_128356_("OwnerMost", ownerUUID.getMostSignificantBits());
            tag.m_128356_("OwnerLeast", ownerUUID.getLeastSignificantBits());
        }
        tag.m_128405_("LeftOwner", leftOwner ? 1 : 0);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("OwnerMost")) {
            this.ownerUUID = new UUID(tag.m_128454_("OwnerMost"), tag.m_128454_("OwnerLeast"));
            this.cachedOwner = null;
        }
        this.leftOwner = tag.m_128451_("LeftOwner") != 0;
    }
}
