// Stand-in for the host's net.minecraft.client.renderer.entity.NoopRenderer, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

// Draws nothing: used for entities that have no look of their own.
public class NoopRenderer<T extends Entity> extends EntityRenderer<T> {
    // Nothing is drawn, so the texture is only the shared block atlas.
    private static final ResourceLocation ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    public NoopRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) { // getTextureLocation
        return ATLAS;
    }
}
