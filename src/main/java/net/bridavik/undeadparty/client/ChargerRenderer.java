package net.bridavik.undeadparty.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.bridavik.undeadparty.entity.ChargerEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Charger via GeckoLib, with a wider shadow than the Boomer.
 */
public class ChargerRenderer extends GeoEntityRenderer<ChargerEntity> {

    public ChargerRenderer(EntityRendererProvider.Context context) {
        super(context, new ChargerModel());
        // The shadow radius is 0.7, which is wider than the Boomer's 0.6.
        this.f_114477_ = 0.7F;
    }
}
