// Stand-in for the host's net.minecraft.client.renderer.texture.TextureAtlasSprite, written from the mod's calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
