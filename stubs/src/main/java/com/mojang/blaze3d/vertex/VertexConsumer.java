// Stand-in for the host's com.mojang.blaze3d.vertex.VertexConsumer, written from the mod's calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
