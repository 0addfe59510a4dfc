// Stand-in for the host's net.minecraft.client.particle.TextureSheetParticle, written from the mod's calls.
package net.minecraft.client.particle;

public abstract class TextureSheetParticle extends SingleQuadParticle {
}
