// Stand-in for the host's software.bernie.geckolib.core.animation.AnimationProcessor, written from the mod's calls.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animatable.model.CoreGeoModel;
import software.bernie.geckolib.core.state.BoneSnapshot;

// A model's bones by name and its animations' lengths, both loaded by the host from the geo and
// animation files; runs each frame's controllers over the bones.
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();
    private final Map<String, Double> animationLengths = new HashMap<>();

    public void registerBone(CoreGeoBone bone) {
        this.bones.put(bone.getName(), bone);
    }

    public CoreGeoBone getBone(String boneName) {
        return this.bones.get(boneName);
    }

    public Collection<CoreGeoBone> getRegisteredBones() {
        return this.bones.values();
    }

    /** Length in ticks of a named animation. */
    public void registerAnimation(String animationName, double lengthTicks) {
        this.animationLengths.put(animationName, lengthTicks);
    }

    public boolean hasAnimation(String animationName) {
        return this.animationLengths.containsKey(animationName);
    }

    /** Length in ticks, or -1 for an animation that was not loaded. */
    public double getAnimationLength(String animationName) {
        return this.animationLengths.getOrDefault(animationName, -1.0D);
    }

    /**
     * One frame: bones go back to their rest pose (nothing keyframes them here), then every
     * controller is processed from a snapshot of that pose.
     */
    public void tickAnimation(CoreGeoModel<T> model, AnimatableManager<T> manager,
                              AnimationState<T> state, double animTime) {
        Map<String, BoneSnapshot> snapshots = new HashMap<>();
        for (CoreGeoBone bone : this.bones.values()) {
            bone.resetToInitial();
            snapshots.put(bone.getName(), new BoneSnapshot(bone));
        }
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(model, state, this.bones, snapshots, animTime, false);
        }
    }
}
