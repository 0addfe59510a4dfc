// Stand-in for the host's net.minecraft.client.renderer.texture.OverlayTexture, written from the mod's calls.
package net.minecraft.client.renderer.texture;

// Packed overlay coordinates: u in the low 16 bits, v in the high 16 bits.
public class OverlayTexture {
    // The row of the overlay texture that neither flashes white nor tints red.
    public static final int f_118083_ = pack(0, 10); // NO_OVERLAY

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
