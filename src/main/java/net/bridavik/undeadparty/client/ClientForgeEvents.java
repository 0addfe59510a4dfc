package net.bridavik.undeadparty.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.bridavik.undeadparty.entity.ChargerEntity;

/**
 * Client-side Forge hooks that are not MOD-bus related (the overlay registration lives in
 * ClientModEvents).
 */
@Mod.EventBusSubscriber(modid = "undeadparty", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientForgeEvents {

    private ClientForgeEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // This runs once per tick, after the client has finished its tick work.
        if (event.phase == TickEvent.Phase.END) {
            BileOverlay.tick(Minecraft.m_91087_());
        }
    }

    /**
     * Hide the dismount hint when the local player starts riding a Charger.
     */
    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The hint is only cleared on the client, when the local player mounts a Charger. Other
        // riders and other vehicles are ignored.
        if (event.getLevel().f_46443_ && event.isMounting()
                && event.getEntityMounting() == minecraft.f_91074_
                && event.getEntityBeingMounted() instanceof ChargerEntity) {
            // Deferred to the client thread's task queue.
            minecraft.m_6937_(ChargerClientEffects::clearMountHint);
        }
    }
}
