// Stand-in for the host's net.minecraftforge.client.gui.overlay.IGuiOverlay, written from the mod's calls.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
