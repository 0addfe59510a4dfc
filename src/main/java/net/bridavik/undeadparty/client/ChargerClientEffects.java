package net.bridavik.undeadparty.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.entity.ChargerEntity;

/**
 * Client-only Charger effects, kept apart so their client classes are not loaded on a dedicated
 * server.
 */
public final class ChargerClientEffects {

    private ChargerClientEffects() {
    }

    // SRG names of Gui's overlay message and its remaining display time. Zeroing the time hides
    // the "mount.onboard" hint.
    private static final String OVERLAY_MESSAGE = "f_92990_";
    /**
     * The field names are looked up by reflection, so they must match the runtime mapping of Gui.
     */
    private static final String OVERLAY_TIME = "f_92991_";
    /**
     * This makes sure a failed reflection is logged only once per session and does not flood the
     * log every time the player mounts.
     */
    private static boolean warned;

    /** Hide an active “press to dismount” hint while the local player rides a Charger. */
    public static void clearMountHint() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || !(minecraft.f_91074_.m_20202_() instanceof ChargerEntity)) {
            return;
        }
        try {
            Gui gui = minecraft.f_91065_;
            Component message = ObfuscationReflectionHelper.getPrivateValue(Gui.class, gui, OVERLAY_MESSAGE);
            // Only the vanilla mount hint is cleared. Any other overlay message is left showing.
            if (message != null && message.m_214077_() instanceof TranslatableContents contents
                    && "mount.onboard".equals(contents.m_237508_())) {
                ObfuscationReflectionHelper.setPrivateValue(Gui.class, gui, 0, OVERLAY_TIME);
            }
        } catch (RuntimeException e) {
            if (!warned) {
                warned = true;
                UndeadParty.LOGGER.warn("Couldn't hide the dismount hint while a Charger carries the player", e);
            }
        }
    }
}
