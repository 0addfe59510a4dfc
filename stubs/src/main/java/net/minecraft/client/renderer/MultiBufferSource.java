// Stand-in for the host's net.minecraft.client.renderer.MultiBufferSource, written from the mod's calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
