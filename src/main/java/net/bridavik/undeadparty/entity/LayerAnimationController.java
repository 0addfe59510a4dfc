package net.bridavik.undeadparty.entity;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;
import java.util.function.Function;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animatable.model.CoreGeoModel;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.state.BoneSnapshot;

/**
 * An animation controller that layers on top of another one.
 *
 * It remembers the drawn pose of its layer bones and, when processing, uses
 * those remembered poses in place of the incoming bone snapshots, so its
 * animation starts from the pose the other controller left behind.
 */
public class LayerAnimationController<T extends GeoAnimatable> extends AnimationController<T> {

    /**
     * Names of the bones whose drawn pose overrides the incoming snapshots.
     */
    private final String[] layerBones;
    /**
     * Holds the last remembered snapshot per bone; entries are overwritten, never removed.
     */
    private final Map<String, BoneSnapshot> drawn = new Object2ObjectOpenHashMap<>();

    public LayerAnimationController(T animatable, String name, int transitionTicks,
                                    AnimationStateHandler<T> handler, String... layerBones) {
        super(animatable, name, transitionTicks, handler);
        this.layerBones = layerBones;
    }

    /** Remember the current pose of the layer bones that can be found. */
    public void rememberDrawnPose(Function<String, CoreGeoBone> bones) {
        for (String boneName : this.layerBones) {
            CoreGeoBone bone = bones.apply(boneName);
            // Bones the lookup cannot find are skipped and keep any earlier remembered pose.
            if (bone != null) this.drawn.put(boneName, new BoneSnapshot(bone));
        }
    }

    @Override
    public void process(CoreGeoModel<T> model, AnimationState<T> animationState,
                        Map<String, CoreGeoBone> bones, Map<String, BoneSnapshot> snapshots,
                        double animTime, boolean crashWhenCantFindBone) {
        // With nothing remembered, the incoming snapshots are passed on untouched.
        if (!this.drawn.isEmpty()) {
            // Remembered poses override the incoming snapshots for the layer bones.
            Map<String, BoneSnapshot> combined = new Object2ObjectOpenHashMap<>(snapshots);
            combined.putAll(this.drawn);
            snapshots = combined;
        }
        super.process(model, animationState, bones, snapshots, animTime, crashWhenCantFindBone);
    }
}
