// Stand-in for the host's net.minecraft.client.renderer.entity.EntityRenderDispatcher, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.joml.Quaternionf;

// Holds one renderer per entity type and the camera orientation of the frame being drawn.
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Quaternionf cameraOrientation = new Quaternionf();

    public <T extends Entity> EntityRenderer<T> register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        EntityRenderer<T> renderer = provider.create(new EntityRendererProvider.Context(this));
        this.renderers.put(type, renderer);
        return renderer;
    }

    /** The same, for a type and provider held without their type argument (e.g. from an event's map). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public EntityRenderer<?> registerAny(EntityType<?> type, EntityRendererProvider<?> provider) {
        return register((EntityType) type, (EntityRendererProvider) provider);
    }

    public EntityRenderer<?> getRenderer(EntityType<?> type) {
        return this.renderers.get(type);
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        return this.renderers;
    }

    /** Per frame, before rendering: takes the camera's rotation for billboards. */
    public void prepare(Camera camera) {
        this.cameraOrientation.set(camera.m_253121_());
    }

    public Quaternionf m_253208_() { // cameraOrientation
        return this.cameraOrientation;
    }

    /**
     * Draws one entity with the renderer registered for its type, placed relative to the camera
     * at (camX, camY, camZ). Returns false when the type has no renderer.
     */
    @SuppressWarnings("unchecked")
    public boolean render(Entity entity, EntityType<?> type, double camX, double camY, double camZ,
                          float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) this.renderers.get(type);
        if (renderer == null) {
            return false;
        }
        // Interpolated between the last tick's position and this one.
        double x = entity.f_19790_ + (entity.m_20185_() - entity.f_19790_) * partialTicks - camX;
        double y = entity.f_19791_ + (entity.m_20186_() - entity.f_19791_) * partialTicks - camY;
        double z = entity.f_19792_ + (entity.m_20189_() - entity.f_19792_) * partialTicks - camZ;
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        // This stub draws only what the renderer draws; Minecraft's dispatcher also adds the
        // shadow, fire on burning entities and debug hitboxes.
        renderer.m_7392_(entity, entity.m_146908_(), partialTicks, poseStack, buffers, packedLight);
        poseStack.m_85849_();
        return true;
    }
}
