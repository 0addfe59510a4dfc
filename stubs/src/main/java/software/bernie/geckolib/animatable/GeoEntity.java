// Stand-in for the host's software.bernie.geckolib.animatable.GeoEntity, written from the mod's calls.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.util.GeckoLibUtil;

// An animated entity; its manager is the one for its entity id, the same id the renderer uses.
public interface GeoEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
    /**
     * Starts a triggerable animation on this entity's manager (on the named controller, or on
     * every receiving controller when the name is null), and tells the host's trigger listener,
     * which stands in for the packet to the client copy.
     */
    default void triggerAnim(String controllerName, String animName) {
        Entity self = (Entity) this;
        // GeckoLib does this only client-side; servers send a packet.
        getAnimatableInstanceCache().getManagerForId(self.m_19879_()).tryTriggerAnimation(controllerName, animName);
        GeckoLibUtil.notifyTrigger(self, controllerName, animName);
    }
}
