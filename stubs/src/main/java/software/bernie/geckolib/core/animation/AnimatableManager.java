// Stand-in for the host's software.bernie.geckolib.core.animation.AnimatableManager, written from the mod's calls.
package software.bernie.geckolib.core.animation;

public class AnimatableManager<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    public static class ControllerRegistrar {
    }
}
