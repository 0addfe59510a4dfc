// Stand-in for the host's net.minecraft.client.gui.GuiGraphics, written from the mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

// Draws nothing to a screen: every blit is recorded with the colour it was drawn in.
public class GuiGraphics {
    /** One textured rectangle, with the shader colour in force when it was drawn. */
    public record Blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v,
                       int width, int height, int textureWidth, int textureHeight,
                       float r, float g, float b, float a) {
    }

    private final int guiWidth;
    private final int guiHeight;
    private final List<Blit> blits = new ArrayList<>();

    /**
     * The sizes are fixed here; Minecraft's GuiGraphics reads guiWidth and guiHeight from the
     * window.
     */
    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return this.guiWidth;
    }

    public int guiHeight() {
        return this.guiHeight;
    }

    public void m_280246_(float r, float g, float b, float a) { // setColor
        RenderSystem.setShaderColor(r, g, b, a);
    }

    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v,
                          int width, int height, int textureWidth, int textureHeight) { // blit
        float[] c = RenderSystem.getShaderColor();
        this.blits.add(new Blit(texture, x, y, blitOffset, u, v, width, height, textureWidth, textureHeight,
                c[0], c[1], c[2], c[3]));
    }

    public List<Blit> getBlits() {
        return this.blits;
    }
}
