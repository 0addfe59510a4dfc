// Stand-in for the host's net.minecraft.client.particle.SingleQuadParticle, written from the mod's calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

// A particle drawn as one square facing the camera.
public abstract class SingleQuadParticle extends Particle {
    // Subclasses set their own size; this is only the fallback.
    protected float f_107663_ = 0.2F; // quadSize

    /**
     * Leaves the size at a fixed 0.2, where Minecraft's constructor picks a random one from 0.1 to
     * 0.2.
     */
    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public float m_5902_(float partialTicks) { // getQuadSize
        return this.f_107663_;
    }

    protected abstract float getU0();

    protected abstract float getU1();

    protected abstract float getV0();

    protected abstract float getV1();

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) { // render
        Vec3 cam = camera.m_90583_();
        float x = (float) (this.f_107209_ + (this.f_107212_ - this.f_107209_) * partialTicks - cam.f_82479_);
        float y = (float) (this.f_107210_ + (this.f_107213_ - this.f_107210_) * partialTicks - cam.f_82480_);
        float z = (float) (this.f_107211_ + (this.f_107214_ - this.f_107211_) * partialTicks - cam.f_82481_);
        // Used as is, ignoring roll; Minecraft turns it about the view axis by the particle's
        // interpolated roll.
        Quaternionf rotation = camera.m_253121_();
        float size = m_5902_(partialTicks);
        int light = m_6355_(partialTicks);
        float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        float[][] uvs = {{getU1(), getV1()}, {getU1(), getV0()}, {getU0(), getV0()}, {getU0(), getV1()}};
        for (int i = 0; i < 4; i++) {
            Vector3f corner = new Vector3f(corners[i][0], corners[i][1], 0F).rotate(rotation).mul(size).add(x, y, z);
            buffer.m_5483_(corner.x(), corner.y(), corner.z())
                    .m_7421_(uvs[i][0], uvs[i][1])
                    .m_85950_(this.rCol, this.gCol, this.bCol, this.f_107230_)
                    .m_85969_(light)
                    .m_5752_();
        }
    }
}
