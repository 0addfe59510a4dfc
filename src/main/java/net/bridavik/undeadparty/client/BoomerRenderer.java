/*
 * Draws the Boomer through GeckoLib's entity renderer, with a defaulted model for the "boomer"
 * resource id and "Head" as its head bone, and skips drawing once the entity is a corpse.
 */
package net.bridavik.undeadparty.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.entity.BoomerEntity;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Boomer via GeckoLib.
 */
public class BoomerRenderer extends GeoEntityRenderer<BoomerEntity> {

    /** Head bone passed to the defaulted model. */
    private static final String HEAD = "Head";

    public BoomerRenderer(EntityRendererProvider.Context context) {
        super(context, new DefaultedEntityGeoModel<>(UndeadParty.id("boomer"), HEAD));
        // Shadow radius 0.6, a little narrower than the Charger's 0.7.
        this.f_114477_ = 0.6F;
    }

    @Override
    public void m_7392_(BoomerEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        // Don't draw the corpse.
        if (entity.m_21224_()) {
            // Returning before the super call skips the whole GeckoLib draw for that frame.
            return;
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
