// Stand-in for the host's software.bernie.geckolib.core.animation.AnimationController, written from the mod's calls.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animatable.model.CoreGeoModel;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.core.state.BoneSnapshot;

// Runs its handler each frame to pick the animation, keeps how far into it playback is (scaled
// by the speed), and plays a triggered animation over it for that animation's length. Lengths
// come from the model's AnimationProcessor; bones are not keyframed here, so the pose is left to
// the model's setCustomAnimations.
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    /**
     * Only stored and returned, so nothing here blends one animation into the next. GeckoLib eases
     * into a new animation over this many ticks.
     */
    protected int transitionLength;
    protected boolean receiveTriggers;
    protected double animationSpeed = 1.0D;
    protected RawAnimation currentRawAnimation;
    protected double progress;
    protected RawAnimation triggeredAnimation;
    protected double triggeredProgress;
    protected boolean needsReset;
    protected double lastAnimTime = -1.0D;
    protected CoreGeoModel<T> lastModel;
    protected Map<String, BoneSnapshot> lastSnapshots = Map.of();

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = handler;
    }

    public String getName() {
        return this.name;
    }

    /** Names an animation that tryTriggerAnimation can start on this controller. */
    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        this.triggerableAnimations.put(name, animation);
        return this;
    }

    /** Lets a trigger sent without a controller name reach this controller too. */
    public AnimationController<T> receiveTriggeredAnimations() {
        this.receiveTriggers = true;
        return this;
    }

    public boolean receivesTriggeredAnimations() {
        return this.receiveTriggers;
    }

    public AnimationController<T> transitionLength(int ticks) {
        this.transitionLength = ticks;
        return this;
    }

    public int getTransitionLength() {
        return this.transitionLength;
    }

    public void setAnimationSpeed(double speed) {
        this.animationSpeed = speed;
    }

    public double getAnimationSpeed() {
        return this.animationSpeed;
    }

    /** The next setAnimation starts its animation from the beginning even if it is the same one. */
    public void forceAnimationReset() {
        this.needsReset = true;
    }

    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (this.needsReset || !animation.equals(this.currentRawAnimation)) {
            this.currentRawAnimation = animation;
            this.progress = 0.0D;
            this.needsReset = false;
        }
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = this.triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        this.triggeredAnimation = animation;
        this.triggeredProgress = 0.0D;
        return true;
    }

    public boolean isPlayingTriggeredAnimation() {
        return this.triggeredAnimation != null;
    }

    /** Ends what is playing, triggered or not. */
    public void stop() {
        this.currentRawAnimation = null;
        this.triggeredAnimation = null;
        this.progress = 0.0D;
        this.triggeredProgress = 0.0D;
    }

    /** The animation shown now: a triggered one plays over the handler's choice. */
    public RawAnimation getCurrentRawAnimation() {
        return this.triggeredAnimation != null ? this.triggeredAnimation : this.currentRawAnimation;
    }

    /** Name of the stage playing now, or null when nothing plays. */
    public String getCurrentAnimationName() {
        if (this.triggeredAnimation != null) {
            return stageAt(this.triggeredAnimation, this.triggeredProgress);
        }
        return this.currentRawAnimation == null ? null : stageAt(this.currentRawAnimation, this.progress);
    }

    public double getAnimationProgress() {
        return this.triggeredAnimation != null ? this.triggeredProgress : this.progress;
    }

    public Map<String, BoneSnapshot> getLastSnapshots() {
        return this.lastSnapshots;
    }

    /**
     * One frame at animTime (ticks): advances playback by the time since the last frame, ends a
     * triggered animation that has run its length, then asks the handler what to play. The
     * snapshots are the poses this controller's animation starts from.
     */
    public void process(CoreGeoModel<T> model, AnimationState<T> animationState,
                        Map<String, CoreGeoBone> bones, Map<String, BoneSnapshot> snapshots,
                        double animTime, boolean crashWhenCantFindBone) {
        this.lastModel = model;
        this.lastSnapshots = snapshots;
        if (crashWhenCantFindBone) {
            for (String bone : snapshots.keySet()) {
                if (!bones.containsKey(bone)) {
                    throw new IllegalStateException("Controller " + this.name + " can't find bone " + bone);
                }
            }
        }
        double delta = this.lastAnimTime < 0 ? 0.0D : Math.max(0.0D, animTime - this.lastAnimTime);
        this.lastAnimTime = animTime;
        double step = delta * this.animationSpeed;
        if (this.currentRawAnimation != null) {
            this.progress += step;
        }
        if (this.triggeredAnimation != null) {
            this.triggeredProgress += step;
            if (isFinished(this.triggeredAnimation, this.triggeredProgress)) {
                this.triggeredAnimation = null;
                this.triggeredProgress = 0.0D;
            }
        }
        animationState.withController(this);
        if (this.stateHandler.handle(animationState) == PlayState.STOP) {
            stop();
        }
    }

    private double lengthOf(String animationName) {
        // An animation the host did not load has no length: it ends at once unless it loops.
        return this.lastModel == null ? 0.0D
                : Math.max(0.0D, this.lastModel.getAnimationProcessor().getAnimationLength(animationName));
    }

    // Walks the chain: a looping stage plays forever, others for their length.
    private String stageAt(RawAnimation animation, double at) {
        List<RawAnimation.Stage> stages = animation.getAnimationStages();
        for (int i = 0; i < stages.size(); i++) {
            RawAnimation.Stage stage = stages.get(i);
            double length = lengthOf(stage.animationName());
            if (stage.loopType() == RawAnimation.LoopType.LOOP || at < length || i == stages.size() - 1) {
                return stage.animationName();
            }
            at -= length;
        }
        return null;
    }

    // Finished once past the last stage, unless a stage loops or the last one holds.
    private boolean isFinished(RawAnimation animation, double at) {
        double total = 0.0D;
        for (RawAnimation.Stage stage : animation.getAnimationStages()) {
            if (stage.loopType() == RawAnimation.LoopType.LOOP) {
                return false;
            }
            total += lengthOf(stage.animationName());
        }
        List<RawAnimation.Stage> stages = animation.getAnimationStages();
        boolean holds = !stages.isEmpty()
                && stages.get(stages.size() - 1).loopType() == RawAnimation.LoopType.HOLD_ON_LAST_FRAME;
        return !holds && at >= total;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
