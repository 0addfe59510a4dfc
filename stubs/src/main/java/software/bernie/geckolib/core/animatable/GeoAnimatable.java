// Stand-in for the host's software.bernie.geckolib.core.animatable.GeoAnimatable, written from the mod's calls.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

// Something GeckoLib animates: it registers its controllers and keeps their cache.
public interface GeoAnimatable {
    /**
     * GeckoLib's interface also requires getTick.
     */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();
}
