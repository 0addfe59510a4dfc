package net.bridavik.undeadparty.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.registry.ModEffects;

/**
 * Full-screen wash while the player has the bile effect. Alpha follows the effect's remaining
 * duration (held at full when the effect is infinite) and is interpolated per frame.
 */
public final class BileOverlay {
    private static final ResourceLocation TEXTURE = UndeadParty.id("textures/misc/bile_overlay.png");

    /**
     * Cap for the wash: mostly opaque, with a sliver of transparency left so vision isn't fully
     * blocked.
     */
    private static final float MAX_ALPHA = 0.95f;

    /** Fast fade-in: reaches full within three ticks. */
    private static final float FADE_IN_PER_TICK = 0.34f;
    /** Slower fade-out: about one second from full. */
    private static final float FADE_OUT_PER_TICK = 0.05f;
    /** Remaining duration below which the target alpha ramps down with the effect. */
    private static final int FADE_OUT_TICKS = 40;

    /**
     * Current and previous tick values; the overlay lerps between them by partialTick.
     */
    private static float intensity;
    private static float intensityO;

    /**
     * Per client tick: eases intensity toward a target. From 0 it reaches 1 in three ticks (0.34,
     * 0.68, 1); from 1 it drains to 0 in 20 ticks.
     */
    public static void tick(Minecraft minecraft) {
        // Saved before the update so rendering can interpolate from last tick's value.
        intensityO = intensity;

        LocalPlayer player = minecraft.f_91074_;
        // With no player the target is 0, so an existing wash drains at the normal rate.
        MobEffectInstance bile = (player == null) ? null : player.m_21124_(ModEffects.BILE.get());
        // For a finite effect: 20 ticks left gives 0.5, and 40 or more gives 1.
        float target;
        if (bile == null) {
            target = 0f;
        } else if (bile.m_267577_()) {
            // Infinite effect: no duration to ramp against, just hold full wash.
            target = 1f;
        } else {
            // Remaining-duration ramp toward nothing as the effect runs out.
            target = Math.min(1f, bile.m_19557_() / (float) FADE_OUT_TICKS);
        }

        // Asymmetric ease toward the target: quick to appear, slower to drain.
        intensity = (target > intensity)
                ? Math.min(target, intensity + FADE_IN_PER_TICK)
                : Math.max(target, intensity - FADE_OUT_PER_TICK);
    }

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        float strength = Mth.m_14179_(partialTick, intensityO, intensity);
        // Below this threshold nothing is drawn and no render state is changed.
        if (strength <= 0.001f) {
            return;
        }
        gui.setupOverlayRenderState(true, false);
        RenderSystem.defaultBlendFunc();
        // Pure screen-space wash: don't write to the depth buffer.
        RenderSystem.depthMask(false);
        // Stretch the texture over the whole screen, tinted by the current strength.
        graphics.m_280246_(1f, 1f, 1f, strength * MAX_ALPHA);
        graphics.m_280398_(TEXTURE, 0, 0, -90, 0f, 0f, screenWidth, screenHeight, screenWidth, screenHeight);
        // Colour and depth writes are restored so overlays drawn later are neither tinted nor
        // missing depth.
        graphics.m_280246_(1f, 1f, 1f, 1f);
        RenderSystem.depthMask(true);
    };

    private BileOverlay() {
    }
}
