// Stand-in for the host's net.minecraft.client.particle.TextureSheetParticle, written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

// A camera-facing square showing one sprite of the particle atlas.
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public TextureAtlasSprite getSprite() {
        return this.sprite;
    }

    public void m_108335_(SpriteSet sprites) { // pickSprite
        setSprite(sprites.get(this.f_107223_));
    }

    // Walks through the set's frames as the particle ages, first frame at birth, last at death.
    public void m_108339_(SpriteSet sprites) { // setSpriteFromAge
        if (!this.f_107220_) {
            setSprite(sprites.m_5819_(this.f_107224_, this.f_107225_));
        }
    }

    /**
     * With no sprite set, this stub maps the whole texture; Minecraft reads the sprite unchecked
     * and fails.
     */
    @Override
    protected float getU0() {
        return this.sprite == null ? 0F : this.sprite.m_118409_();
    }

    @Override
    protected float getU1() {
        return this.sprite == null ? 1F : this.sprite.m_118410_();
    }

    @Override
    protected float getV0() {
        return this.sprite == null ? 0F : this.sprite.m_118411_();
    }

    @Override
    protected float getV1() {
        return this.sprite == null ? 1F : this.sprite.m_118412_();
    }
}
