/*
 * Ties the mod's client visuals into Forge's registration events on the mod bus. Each entity type
 * gets a renderer factory, each particle type gets a provider built from its sprite set, and the
 * bile overlay gets a slot in the HUD. The three handlers are static and share no state.
 */
package net.bridavik.undeadparty.client;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.bridavik.undeadparty.registry.ModEntities;
import net.bridavik.undeadparty.registry.ModParticles;

/**
 * MOD-bus client registrations (entity renderers, particle providers and GUI overlays). These only
 * run on the physical client, hence the {@link Dist#CLIENT} restriction.
 */
@Mod.EventBusSubscriber(modid = "undeadparty", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each factory is a constructor reference taking the renderer context, so Forge builds the
        // renderer itself when it needs one.
        event.registerEntityRenderer(ModEntities.BOOMER.get(), BoomerRenderer::new);
        // Vomit blobs are not drawn.
        event.registerEntityRenderer(ModEntities.VOMIT_BLOB.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.SPITTER.get(), SpitterRenderer::new);
        event.registerEntityRenderer(ModEntities.SPIT_GLOB.get(), SpitGlobRenderer::new);
        event.registerEntityRenderer(ModEntities.ACID_POOL.get(), AcidPoolRenderer::new);
        event.registerEntityRenderer(ModEntities.CHARGER.get(), ChargerRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // The bile and acid particle families each share one provider class, told apart by the
        // Kind passed with the sprite set Forge supplies.
        event.registerSpriteSet(ModParticles.BILE.get(), s -> new BileParticle.Provider(s, BileParticle.Kind.GLOB));
        event.registerSpriteSet(ModParticles.BILE_SPLASH.get(), s -> new BileParticle.Provider(s, BileParticle.Kind.SPLASH));
        event.registerSpriteSet(ModParticles.BILE_DRIP.get(), s -> new BileParticle.Provider(s, BileParticle.Kind.DRIP));
        event.registerSpriteSet(ModParticles.ACID_DRIP.get(), s -> new AcidParticle.Provider(s, AcidParticle.Kind.DRIP));
        event.registerSpriteSet(ModParticles.ACID_SPLASH.get(), s -> new AcidParticle.Provider(s, AcidParticle.Kind.SPLASH));
        event.registerSpriteSet(ModParticles.ACID_BUBBLE.get(), s -> new AcidParticle.Provider(s, AcidParticle.Kind.BUBBLE));
        event.registerSpriteSet(ModParticles.ACID_STEAM.get(), s -> new AcidParticle.Provider(s, AcidParticle.Kind.STEAM));
        // Dazed stars have no kind, so the provider's sprite-set constructor is passed as is.
        event.registerSpriteSet(ModParticles.DAZED_STARS.get(), DazedStarsParticle.Provider::new);
    }

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Registered under the id "bile" directly above the vanilla frostbite overlay, so the bile
        // layer is drawn after the frostbite layer.
        event.registerAbove(VanillaGuiOverlay.FROSTBITE.id(), "bile", BileOverlay.OVERLAY);
    }
}
