package net.bridavik.undeadparty.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.longs.Long2DoubleMap;
import it.unimi.dsi.fastutil.longs.Long2DoubleMaps;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.entity.AcidPoolEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renders an acid pool as flat quads lying on the surface of each covered cell. Every cell is
 * subdivided into {@link #SUB} x {@link #SUB} sub-quads whose corner alphas come from the pool's
 * corner strengths, so the edge fades smoothly across cells. The texture animates by sliding
 * through frames stacked vertically in the texture.
 */
public class AcidPoolRenderer extends EntityRenderer<AcidPoolEntity> {
    private static final ResourceLocation TEXTURE = UndeadParty.id("textures/entity/acid_pool.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110473_(TEXTURE);

    /** Animation frames stacked vertically in the texture. */
    public static final int FRAMES = 8;
    /** Game ticks per animation frame. */
    public static final int FRAME_TICKS = 3;

    /** Small lift above the surface so the quads don't z-fight with the ground. */
    private static final float LIFT = 0.015F;
    private static final float OPACITY = 0.88F;

    /** World units per texture repeat. */
    private static final float TILE = 2F;

    /** Sub-quad resolution per covered block. */
    private static final int SUB = 4;
    /**
     * Corner strengths for the cell being drawn, (SUB + 1)^2 = 25 entries, with corner (i, j) at i
     * * (SUB + 1) + j. Refilled for every cell and only valid inside that cell's loop.
     */
    private final float[] strengths = new float[(SUB + 1) * (SUB + 1)];

    /** Reused scratch vectors for the normal and vertex transforms. */
    private final Vector3f up = new Vector3f();
    private final Vector3f at = new Vector3f();

    public AcidPoolRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0F;
    }

    @Override
    public void m_7392_(AcidPoolEntity pool, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffers, int light) {
        Long2DoubleMap cells = pool.getCells();
        float visR = pool.visibleRadius(partialTicks);
        float fade = pool.fade(partialTicks) * OPACITY;
        // Returning here also skips the base render call at the end of the method.
        if (cells.isEmpty() || visR <= 0f || fade <= 0f) {
            return;
        }

        VertexConsumer consumer = buffers.m_6299_(RENDER_TYPE);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Up normal pre-transformed by the pose's normal matrix.
        Vector3f up = poseStack.m_85850_().m_252943_().transform(this.up.set(0F, 1F, 0F));

        // Advances one frame every FRAME_TICKS and wraps after FRAMES, a full loop every 24 ticks;
        // e.g. 25 with partialTicks 0.5 gives 25.5 / 3 = 8.5, cast to 8, and 8 % 8 = 0.
        int frame = (int) ((pool.m_9236_().m_46467_() + partialTicks) / FRAME_TICKS) % FRAMES;
        // Top of the current frame's strip; each frame covers 1/FRAMES of the texture height.
        float v0 = frame / (float) FRAMES;

        // Vertices are emitted relative to the entity position.
        double px = pool.m_20185_();
        double py = pool.m_20186_();
        double pz = pool.m_20189_();
        final float s = 1F / SUB;

        for (Long2DoubleMap.Entry cell : Long2DoubleMaps.fastIterable(cells)) {
            int bx = pool.originX() + AcidPoolEntity.unpackX(cell.getLongKey());
            int bz = pool.originZ() + AcidPoolEntity.unpackZ(cell.getLongKey());
            // Made relative to the entity's y, like x and z below.
            float y = (float) (cell.getDoubleValue() - py) + LIFT;

            pool.cornerStrengths(cell.getLongKey(), cell.getDoubleValue(), visR, SUB, this.strengths);

            for (int i = 0; i < SUB; i++) {
                for (int j = 0; j < SUB; j++) {
                    // i steps along x and j along z, so a10 is the next corner in x and a01 the
                    // next in z.
                    float a00 = this.strengths[i * (SUB + 1) + j] * fade;
                    float a10 = this.strengths[(i + 1) * (SUB + 1) + j] * fade;
                    float a11 = this.strengths[(i + 1) * (SUB + 1) + (j + 1)] * fade;
                    float a01 = this.strengths[i * (SUB + 1) + (j + 1)] * fade;

                    // A sub-quad is drawn if any corner is positive, so the fade still runs out to
                    // the fully transparent corner.
                    if (a00 <= 0f && a10 <= 0f && a11 <= 0f && a01 <= 0f) {
                        continue;
                    }

                    double x0 = bx + i * s;
                    double z0 = bz + j * s;
                    double x1 = x0 + s;
                    double z1 = z0 + s;

                    // UVs follow world position, so the texture continues seamlessly across cells.
                    float u0 = (float) (Mth.m_14109_(x0, TILE) / TILE);
                    // uw is 0.25 / 2 = 0.125 of a texture repeat per sub-quad.
                    float w0 = (float) (Mth.m_14109_(z0, TILE) / TILE);
                    float uw = s / TILE;

                    // V offsets are divided by FRAMES so the tile stays inside the current frame's
                    // strip. Keep this corner order, and each alpha matched to its corner, when
                    // editing.
                    vertex(consumer, pose, up, (float) (x0 - px), y, (float) (z0 - pz), u0, v0 + w0 / FRAMES, a00);
                    vertex(consumer, pose, up, (float) (x0 - px), y, (float) (z1 - pz), u0, v0 + (w0 + uw) / FRAMES, a01);
                    vertex(consumer, pose, up, (float) (x1 - px), y, (float) (z1 - pz), u0 + uw, v0 + (w0 + uw) / FRAMES, a11);
                    vertex(consumer, pose, up, (float) (x1 - px), y, (float) (z0 - pz), u0 + uw, v0 + w0 / FRAMES, a10);
                }
            }
        }
        // Only reached after the quads are emitted; the early return above skips it.
        super.m_7392_(pool, entityYaw, partialTicks, poseStack, buffers, light);
    }

    private void vertex(VertexConsumer consumer, Matrix4f pose, Vector3f up,
                        float x, float y, float z, float u, float v, float alpha) {
        // Overwrites the shared scratch vector, which is read in full before the next call reuses
        // it.
        Vector3f at = pose.transformPosition(x, y, z, this.at);
        consumer.m_5954_(at.x(), at.y(), at.z(), 1f, 1f, 1f, Mth.m_14036_(alpha, 0f, 1f), u, v,
                OverlayTexture.f_118083_, 15728880, up.x(), up.y(), up.z());
    }

    @Override
    public ResourceLocation m_5478_(AcidPoolEntity pool) {
        return TEXTURE;
    }
}
