// Stand-in for the host's software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache, written from the mod's calls.
package software.bernie.geckolib.core.animatable.instance;

public abstract class AnimatableInstanceCache {
}
