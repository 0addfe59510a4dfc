// Stand-in for the host's net.minecraftforge.client.gui.overlay.ForgeGui, written from the mod's calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;

// The HUD the overlays are drawn by; setupOverlayRenderState comes from Gui.
public class ForgeGui extends net.minecraft.client.gui.Gui {
    public ForgeGui(Minecraft minecraft) {
        super(minecraft);
    }
}
