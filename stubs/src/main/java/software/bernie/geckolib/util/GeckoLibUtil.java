// Stand-in for the host's software.bernie.geckolib.util.GeckoLibUtil, written from the mod's calls.
package software.bernie.geckolib.util;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.InstancedAnimatableInstanceCache;

public class GeckoLibUtil {
    /** Stands in for the network: receives every entity trigger so the host can pass it to the client copy. */
    @FunctionalInterface
    public interface TriggerListener {
        void onTrigger(Entity entity, String controllerName, String animName);
    }

    private static TriggerListener triggerListener;

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // Always per instance, unlike GeckoLib, which gives animatables other than entities and
        // block entities one shared singleton cache.
        return new InstancedAnimatableInstanceCache(animatable);
    }

    public static void setTriggerListener(TriggerListener listener) {
        triggerListener = listener;
    }

    public static void notifyTrigger(Entity entity, String controllerName, String animName) {
        if (triggerListener != null) {
            triggerListener.onTrigger(entity, controllerName, animName);
        }
    }
}
