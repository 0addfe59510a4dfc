// Stand-in for the host's net.minecraft.client.gui.Gui, written from the mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

// The in-game HUD. Holds the action-bar overlay message (e.g. the "mount.onboard" hint) and how
// many ticks it still shows; the mod reaches these two fields by reflection under these names.
public class Gui {
    /** Ticks a new overlay message stays up. */
    public static final int OVERLAY_MESSAGE_TICKS = 60;

    protected final Minecraft minecraft;
    private Component f_92990_; // overlayMessageString
    private int f_92991_; // overlayMessageTime

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Minecraft's setOverlayMessage also takes an animate flag; this stub has no flag and keeps no
     * animation state.
     */
    public void setOverlayMessage(Component message) {
        this.f_92990_ = message;
        this.f_92991_ = OVERLAY_MESSAGE_TICKS;
    }

    /** The message still showing, or null once its time ran out. */
    public Component getOverlayMessage() {
        return this.f_92991_ > 0 ? this.f_92990_ : null;
    }

    public int getOverlayMessageTime() {
        return this.f_92991_;
    }

    /** Per client tick: counts the overlay message down. */
    public void tick() {
        if (this.f_92991_ > 0) {
            this.f_92991_--;
        }
    }

    /** Render state an overlay asks for before drawing. */
    public void setupOverlayRenderState(boolean blend, boolean depthTest) {
        if (blend) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
        } else {
            RenderSystem.disableBlend();
        }
        if (depthTest) {
            RenderSystem.enableDepthTest();
        } else {
            RenderSystem.disableDepthTest();
        }
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
    }
}
