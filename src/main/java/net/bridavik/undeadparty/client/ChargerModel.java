package net.bridavik.undeadparty.client;

import net.minecraft.util.Mth;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.entity.ChargerEntity;
import net.bridavik.undeadparty.entity.LayerAnimationController;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Charger model with clamped head look tracking on the "Head2" bone. At rest the head may turn 20
 * degrees left / 8 right / 25 down; while acting or playing a triggered animation, 12 left / 5
 * right / 20 down.
 */
public class ChargerModel extends DefaultedEntityGeoModel<ChargerEntity> {

    /** Head bone turned by look tracking. */
    public static final String HEAD = "Head2";

    public ChargerModel() {
        super(UndeadParty.id("charger"), HEAD);
    }

    @Override
    public void setCustomAnimations(ChargerEntity animatable, long instanceId, AnimationState<ChargerEntity> animationState) {
        AnimationController<?> arms = animatable.getAnimatableInstanceCache()
                .getManagerForId(instanceId).getAnimationControllers().get("arms");
        // The arms controller records the pose before the head is adjusted. Controllers of another
        // type are skipped.
        if (arms instanceof LayerAnimationController<?> layer) {
            // Let the layered arms controller record the pose drawn this frame.
            layer.rememberDrawnPose(getAnimationProcessor()::getBone);
        }

        CoreGeoBone head = getAnimationProcessor().getBone(HEAD);
        // Models without the head bone get no look tracking.
        if (head == null) {
            return;
        }
        EntityModelData look = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // While acting, the head turns through a narrower range.
        AnimationController<?> main = animatable.getAnimatableInstanceCache()
                .getManagerForId(instanceId).getAnimationControllers().get("main");
        // The head is also locked while the Charger is in any state other than NORMAL, or while
        // the main controller plays a triggered animation.
        boolean locked = animatable.getChargerState() != ChargerEntity.ChargerState.NORMAL
                || main != null && main.isPlayingTriggeredAnimation();
        float left = locked ? ChargerEntity.ACTION_LOOK_YAW_LEFT : ChargerEntity.LOOK_YAW_LEFT;
        float right = locked ? ChargerEntity.ACTION_LOOK_YAW_RIGHT : ChargerEntity.LOOK_YAW_RIGHT;
        float down = locked ? ChargerEntity.ACTION_LOOK_PITCH_DOWN : ChargerEntity.LOOK_PITCH_DOWN;
        // The further the head turns sideways, the less it may look down.
        float yaw = Mth.m_14036_(Mth.m_14177_(-look.netHeadYaw()), -left, right);
        // The upward limit is 5 degrees. At a yaw of -20 at rest, the downward limit is 25 - 20 =
        // 5 degrees.
        float pitch = Mth.m_14036_(-look.headPitch(), ChargerEntity.LOOK_PITCH_UP, down - Math.abs(yaw));
        // The rotation is applied relative to the bone's initial pose, converting degrees to
        // radians.
        head.setRotX(head.getInitialSnapshot().getRotX() - pitch * Mth.f_144833_);
        head.setRotY(head.getInitialSnapshot().getRotY() - yaw * Mth.f_144833_);
    }
}
