// Stand-in for the host's software.bernie.geckolib.renderer.GeoEntityRenderer, written from the mod's calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

// Renders a GeckoLib entity: each frame it builds the AnimationState (walk speed, look) and runs
// the model's animations for the entity's id. No mesh is drawn, so it emits no vertices.
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
    /** Limb swing amount per block moved in a tick, capped at 1. */
    private static final float SWING_PER_BLOCK = 4.0F;

    protected final GeoModel<T> model;
    protected T animatable;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    @Override
    public ResourceLocation m_5478_(T entity) { // getTextureLocation
        return this.model.getTextureResource(entity);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) { // render
        this.animatable = entity;
        poseStack.m_85836_();
        // Walk speed from how far it moved horizontally since the last tick.
        double dx = entity.m_20185_() - entity.f_19790_;
        double dz = entity.m_20189_() - entity.f_19792_;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        float limbSwingAmount = Math.min(1.0F, moved * SWING_PER_BLOCK);
        float netHeadYaw = 0.0F;
        if (entity instanceof LivingEntity living) {
            netHeadYaw = wrapDegrees(living.f_20885_ - living.f_20883_);
        }
        // Any horizontal movement counts as moving here. GeckoLib counts an entity as moving only
        // when its limb swing amount is outside -0.15..0.15.
        AnimationState<T> state = new AnimationState<>(entity, limbSwingAmount, partialTick, moved > 0.0F);
        // Handed on negated, as the mod's models read them: they negate both to get the game's
        // angles (netHeadYaw > 0 turns right, pitch > 0 looks down).
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(-netHeadYaw, -entity.m_146909_()));
        this.model.handleAnimations(entity, entity.m_19879_(), state, entity.f_19797_ + partialTick);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    // Into -180..180.
    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
