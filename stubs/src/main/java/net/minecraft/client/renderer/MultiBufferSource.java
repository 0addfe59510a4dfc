// Stand-in for the host's net.minecraft.client.renderer.MultiBufferSource, written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

// Hands out the vertex buffer for a render type; the host can pass a lambda over one counting
// consumer.
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer
}
