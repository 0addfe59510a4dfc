/*
 * Renders the spitter through GeckoLib using SpitterModel's procedural head and jaw, with a shadow
 * radius of 0.45.
 */
package net.bridavik.undeadparty.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.bridavik.undeadparty.entity.SpitterEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SpitterRenderer extends GeoEntityRenderer<SpitterEntity> {

    public SpitterRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SpitterModel());
        f_114477_ = 0.45F;
    }
}
