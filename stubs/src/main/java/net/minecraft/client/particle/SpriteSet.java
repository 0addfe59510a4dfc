// Stand-in for the host's net.minecraft.client.particle.SpriteSet, written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

// The frames a particle type may show (its particle description's textures).
public interface SpriteSet {
    TextureAtlasSprite m_5819_(int index, int max); // get: frame index of max, spread over the set

    TextureAtlasSprite get(RandomSource random);
}
