// Stand-in for the host's software.bernie.geckolib.core.animatable.model.CoreGeoModel, written from the mod's calls.
package software.bernie.geckolib.core.animatable.model;

import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public interface CoreGeoModel<E extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    AnimationProcessor<E> getAnimationProcessor();

    /** Runs after the controllers each frame: the place for procedural bone changes. */
    default void setCustomAnimations(E animatable, long instanceId, AnimationState<E> animationState) {
    }
}
