/*
 * Hooks three mod-bus events for the boomer, spitter and charger types: it gives each type its
 * attribute set, sets ground spawn rules for each, and adds their spawn eggs to one creative tab.
 * The handlers call get() on ModEntities entries, so those entries must already be registered when
 * these events fire.
 */
package net.bridavik.undeadparty.event;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.bridavik.undeadparty.entity.BoomerEntity;
import net.bridavik.undeadparty.entity.ChargerEntity;
import net.bridavik.undeadparty.entity.SpitterEntity;
import net.bridavik.undeadparty.registry.ModEntities;
import net.bridavik.undeadparty.registry.ModItems;

@Mod.EventBusSubscriber(modid = "undeadparty", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModCommonEvents {
    /**
     * Only static handlers live here, so the class is never instantiated.
     */
    private ModCommonEvents() {
    }

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // Each type stores the builder from its own createAttributes(), passed through m_22265_.
        // The three puts are independent, so a new monster type needs its own line here.
        event.put(ModEntities.BOOMER.get(), BoomerEntity.createAttributes().m_22265_());
        event.put(ModEntities.SPITTER.get(), SpitterEntity.createAttributes().m_22265_());
        event.put(ModEntities.CHARGER.get(), ChargerEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onSpawnPlacementRegister(SpawnPlacementRegisterEvent event) {
        // REPLACE discards any placement already registered for the type instead of combining with
        // it. All three calls share the ON_GROUND type, the heightmap and the Monster::m_219013_
        // predicate, so the three monsters currently spawn under identical rules.
        event.register(
            ModEntities.BOOMER.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_,
            SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
            ModEntities.SPITTER.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_,
            SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
            ModEntities.CHARGER.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_,
            SpawnPlacementRegisterEvent.Operation.REPLACE
        );
    }

    @SubscribeEvent
    public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab. Only the tab whose key is CreativeModeTabs.f_256731_ gets
        // the three eggs, and each accept takes the RegistryObject itself as the item supplier.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.BOOMER_SPAWN_EGG);
            event.accept(ModItems.SPITTER_SPAWN_EGG);
            event.accept(ModItems.CHARGER_SPAWN_EGG);
        }
    }
}
