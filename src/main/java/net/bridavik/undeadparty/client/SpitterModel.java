package net.bridavik.undeadparty.client;

import net.minecraft.util.Mth;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.entity.SpitterEntity;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class SpitterModel extends DefaultedEntityGeoModel<SpitterEntity> {

    public static final String HEAD = "Head";
    private static final String JAW = "Jaw";

    /** Jaw closing per degree of upward head pitch. */
    private static final float JAW_SAG_PITCH = 0.8F;
    /** Jaw closing per degree of head yaw. */
    private static final float JAW_SAG_YAW = 0.4F;
    /** Opening in degrees that the head-driven closing never takes the jaw below. */
    private static final float MIN_JAW_OPEN = 24.0F;

    public SpitterModel() {
        super(UndeadParty.id("spitter"), HEAD);
    }

    @Override
    public void setCustomAnimations(SpitterEntity animatable, long instanceId,
                                    AnimationState<SpitterEntity> state) {
        CoreGeoBone head = this.getAnimationProcessor().getBone(HEAD);
        if (head == null) {
            return;
        }
        EntityModelData data = state.getData(DataTickets.ENTITY_MODEL_DATA);
        // Procedural head look, clamped to what the rig can show.
        float yaw = Mth.m_14036_(-data.netHeadYaw(), -SpitterEntity.MAX_HEAD_YAW, SpitterEntity.MAX_HEAD_YAW);
        // Upward pitch limit shrinks as yaw grows, so a corner gaze stays within range.
        float pitch = Mth.m_14036_(-data.headPitch(), SpitterEntity.LOOK_PITCH_UP,
                SpitterEntity.LOOK_PITCH_DOWN - Math.abs(yaw));
        // Angles are in degrees and are turned to radians here; the signs are negated to match the
        // rig's axes.
        head.setRotX(-pitch * Mth.f_144833_);
        head.setRotY(-yaw * Mth.f_144833_);
        CoreGeoBone jaw = this.getAnimationProcessor().getBone(JAW);
        if (jaw != null) {
            // Close the animated jaw a little as the head pitches up or turns,
            // but never below MIN_JAW_OPEN degrees of opening.
            float openDeg = -jaw.getRotX() * (180F / (float) Math.PI);
            // Example: pitch 20 and yaw 10 give a sag of 16 + 4 = 20. With the jaw open 30 degrees
            // the cap is 6, so the jaw ends at 24. A jaw already at or below 24 is never moved.
            float sag = Math.min(
                    JAW_SAG_PITCH * Math.max(0.0F, pitch) + JAW_SAG_YAW * Math.abs(yaw),
                    Math.max(0.0F, openDeg - MIN_JAW_OPEN));
            jaw.setRotX(jaw.getRotX() + sag * Mth.f_144833_);
        }
    }
}
