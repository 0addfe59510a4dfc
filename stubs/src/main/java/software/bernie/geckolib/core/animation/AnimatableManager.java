// Stand-in for the host's software.bernie.geckolib.core.animation.AnimatableManager, written from the mod's calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

// The controllers of one animatable instance, by name, as its registerControllers added them.
public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar();
        animatable.registerControllers(registrar);
        for (AnimationController<?> controller : registrar.controllers) {
            this.controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(this.controllers);
    }

    /**
     * Starts a triggerable animation: on the named controller, or, with no name, on every
     * controller that receives triggered animations. True if any controller started it.
     */
    public boolean tryTriggerAnimation(String controllerName, String animName) {
        if (controllerName != null) {
            AnimationController<T> controller = this.controllers.get(controllerName);
            return controller != null && controller.tryTriggerAnimation(animName);
        }
        // With no name every receiving controller is tried; GeckoLib stops at the first that
        // starts it.
        boolean started = false;
        for (AnimationController<T> controller : this.controllers.values()) {
            if (controller.receivesTriggeredAnimations() && controller.tryTriggerAnimation(animName)) {
                started = true;
            }
        }
        return started;
    }

    public static class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            Collections.addAll(this.controllers, controllers);
            return this;
        }

        public List<AnimationController<?>> getControllers() {
            return this.controllers;
        }
    }
}
