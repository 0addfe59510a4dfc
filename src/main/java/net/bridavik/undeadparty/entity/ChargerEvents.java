package net.bridavik.undeadparty.entity;

import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Guards riding on a charger: only the entity the charger is grabbing may
 * mount it, and a player logging out while carried is let go first.
 */
@Mod.EventBusSubscriber(modid = "undeadparty")
public final class ChargerEvents {

    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        // Mounting runs on both sides, but only the server's decision counts, and dismount events
        // are never blocked, so a grabbed victim can always be let go.
        if (event.getLevel().isClientSide() || !event.isMounting()) return;
        // Anything the charger is not currently grabbing may not mount it.
        if (event.getEntityBeingMounted() instanceof ChargerEntity charger
                && !charger.isGrabbing(event.getEntityMounting())) {
            event.setCanceled(true);
        }
    }

    /**
     * A player logging out while held by a charger is dropped and, if still
     * aboard afterwards, dismounted.
     */
    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity().getVehicle() instanceof ChargerEntity charger) {
            // Dropping comes first because it may itself dismount the player; stopRiding is only a
            // fallback for when the drop left them seated.
            charger.dropVictim();
            // Still riding the charger after the drop: dismount explicitly.
            if (event.getEntity().getVehicle() == charger) {
                // Without this the logged-out player would stay seated on the charger.
                event.getEntity().stopRiding();
            }
        }
    }

    /**
     * Holder for static event handlers only; never instantiated.
     */
    private ChargerEvents() {}
}
