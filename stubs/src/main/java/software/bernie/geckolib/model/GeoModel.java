// Stand-in for the host's software.bernie.geckolib.model.GeoModel, written from the mod's calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

// A model: where its geo, texture and animation files are, its bones, and the per-frame run of
// the animatable's controllers followed by setCustomAnimations.
public abstract class GeoModel<T extends GeoAnimatable> implements software.bernie.geckolib.core.animatable.model.CoreGeoModel<T> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    @Override
    public AnimationProcessor<T> getAnimationProcessor() {
        return this.processor;
    }

    /** One frame at animTime (ticks) for the instance's manager. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state, double animTime) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        this.processor.tickAnimation(this, manager, state, animTime);
        setCustomAnimations(animatable, instanceId, state);
    }
}
