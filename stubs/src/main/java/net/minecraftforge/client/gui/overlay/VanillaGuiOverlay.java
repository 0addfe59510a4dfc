// Stand-in for the host's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, written from the mod's calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

// The vanilla HUD layers a mod can place its own overlays against.
public enum VanillaGuiOverlay {
    /**
     * Forge's enum lists every vanilla HUD layer; only frostbite here.
     */
    FROSTBITE("frostbite");

    private final ResourceLocation id;

    VanillaGuiOverlay(String path) {
        this.id = new ResourceLocation("minecraft", path);
    }

    public ResourceLocation id() {
        return id;
    }
}
