// Stand-in for the host's net.minecraft.client.renderer.texture.TextureAtlasSprite, written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

// One image's rectangle on a texture atlas, as UV bounds.
public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public ResourceLocation getName() {
        return this.name;
    }

    public float m_118409_() { // getU0
        return this.u0;
    }

    public float m_118410_() { // getU1
        return this.u1;
    }

    public float m_118411_() { // getV0
        return this.v0;
    }

    public float m_118412_() { // getV1
        return this.v1;
    }

    @Override
    public String toString() {
        return "sprite " + this.name;
    }
}
