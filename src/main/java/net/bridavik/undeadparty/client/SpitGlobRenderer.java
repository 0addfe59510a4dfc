package net.bridavik.undeadparty.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.entity.SpitGlobEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the spit glob as a short tumbling sprite trail. Each slice sits further
 * back along the glob's velocity, is smaller and fainter, spins at its own
 * angle offset and pulses slightly in size. One camera-facing quad per slice.
 */
public class SpitGlobRenderer extends EntityRenderer<SpitGlobEntity> {

    private static final ResourceLocation TEXTURE =
            UndeadParty.id("textures/entity/spit_glob.png");

    /** Built once rather than per frame. */
    private static final RenderType RENDER_TYPE = RenderType.m_110473_(TEXTURE);

    private static final float SIZE = 0.5F;

    /** Index of the furthest trailing slice; slices run from here down to 0, the glob itself. */
    private static final int TRAIL = 3;

    public SpitGlobRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.0F;  // no shadow
    }

    @Override
    public void m_7392_(SpitGlobEntity glob, float entityYaw, float partialTicks, PoseStack stack,
                        MultiBufferSource buffer, int packedLight) {
        VertexConsumer consumer = buffer.m_6299_(RENDER_TYPE);

        Vec3 velocity = glob.m_20184_();
        float age = glob.f_19797_ + partialTicks;

        // Furthest slice first, each closer slice larger and more opaque.
        for (int k = TRAIL; k >= 0; k--) {
            // Per-slice phase so the slices don't pulse in lockstep.
            float size = SIZE * (1.0F - 0.2F * k)
                    * (1.0F + 0.08F * (float) Math.sin(age * 0.9F + k));
            // Alpha falls by a quarter per slice: slice 0 is 255, slice 3 is 63. TRAIL above 3
            // would make alpha zero or negative.
            int alpha = (int) (255.0F * (1.0F - 0.25F * k));

            stack.m_85836_();
            // Slice k sits 0.45k ticks of motion behind the glob, so the trail stretches with
            // speed and collapses to one point when the glob is at rest.
            stack.m_85837_(-velocity.f_82479_ * 0.45 * k,
                    -velocity.f_82480_ * 0.45 * k,
                    -velocity.f_82481_ * 0.45 * k);
            // The camera rotation is applied after the offset, so the quad faces the viewer while
            // the trail still follows world velocity.
            stack.m_252781_(f_114476_.m_253208_());
            // Each slice spins with its own angle offset.
            stack.m_252781_(Axis.f_252403_.m_252977_(age * 12.0F + k * 40.0F));
            stack.m_85841_(size, size, size);
            // The pose and normal matrices are read after push, translate, rotate and scale, so
            // they carry this slice's transform.
            quad(consumer, stack.m_85850_().m_252922_(), stack.m_85850_().m_252943_(), alpha);
            stack.m_85849_();
        }

        super.m_7392_(glob, entityYaw, partialTicks, stack, buffer, packedLight);
    }

    /**
     * Unit quad centred on the origin in the XY plane; the scale sets its size. The corners run
     * counter-clockwise with V flipped, so the texture is upright.
     */
    private static void quad(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, int alpha) {
        vertex(consumer, pose, normal, -0.5F, -0.5F, 0F, 1F, alpha);
        vertex(consumer, pose, normal, 0.5F, -0.5F, 1F, 1F, alpha);
        vertex(consumer, pose, normal, 0.5F, 0.5F, 1F, 0F, alpha);
        vertex(consumer, pose, normal, -0.5F, 0.5F, 0F, 0F, alpha);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal,
                               float x, float y, float u, float v, int alpha) {
        // Packed light 15728880 is full block and sky light, so the glob draws at full brightness
        // in the dark and ignores packedLight.
        consumer.m_252986_(pose, x, y, 0.0F)
                .m_6122_(255, 255, 255, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SpitGlobEntity entity) {
        return TEXTURE;
    }
}
