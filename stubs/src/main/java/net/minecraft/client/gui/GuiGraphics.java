// Stand-in for the host's net.minecraft.client.gui.GuiGraphics, written from the mod's calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}
