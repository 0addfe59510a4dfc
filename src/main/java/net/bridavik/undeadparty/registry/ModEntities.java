/*
 * Registers six entity types through one deferred register: three MONSTER types (boomer, spitter,
 * charger) and three MISC ones (vomit_blob, spit_glob, acid_pool). Each builder starts from the
 * entity constructor and its category, gets two float dimensions through m_20699_ and an int
 * through m_20702_, and ends with m_20712_ on the full namespaced id. Nothing is built until the
 * register fires, so ModCommonEvents and ModItems reach these entries through get() or the
 * RegistryObject itself.
 */
package net.bridavik.undeadparty.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.bridavik.undeadparty.UndeadParty;
import net.bridavik.undeadparty.entity.AcidPoolEntity;
import net.bridavik.undeadparty.entity.BoomerEntity;
import net.bridavik.undeadparty.entity.ChargerEntity;
import net.bridavik.undeadparty.entity.SpitGlobEntity;
import net.bridavik.undeadparty.entity.SpitterEntity;
import net.bridavik.undeadparty.entity.VomitBlobEntity;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "undeadparty");

    public static final RegistryObject<EntityType<BoomerEntity>> BOOMER = ENTITY_TYPES.register("boomer", () ->
        EntityType.Builder.m_20704_(BoomerEntity::new, MobCategory.MONSTER)
            .m_20699_(0.9F, 1.95F)
            .m_20702_(8)
            .m_20712_(UndeadParty.id("boomer").toString()));

    /**
     * The three MISC types add m_20717_ and m_20716_ calls that the monsters lack. vomit_blob
     * stops there, while spit_glob and acid_pool also add m_20719_.
     */
    public static final RegistryObject<EntityType<VomitBlobEntity>> VOMIT_BLOB = ENTITY_TYPES.register("vomit_blob", () ->
        EntityType.Builder.m_20704_(VomitBlobEntity::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F)
            .m_20702_(4)
            .m_20717_(10)
            .m_20716_()
            .m_20712_(UndeadParty.id("vomit_blob").toString()));

    public static final RegistryObject<EntityType<SpitterEntity>> SPITTER = ENTITY_TYPES.register("spitter", () ->
        EntityType.Builder.m_20704_(SpitterEntity::new, MobCategory.MONSTER)
            .m_20699_(0.7F, 2.5F)
            .m_20702_(8)
            .m_20712_(UndeadParty.id("spitter").toString()));

    public static final RegistryObject<EntityType<ChargerEntity>> CHARGER = ENTITY_TYPES.register("charger", () ->
        EntityType.Builder.m_20704_(ChargerEntity::new, MobCategory.MONSTER)
            .m_20699_(0.9F, 2.4F)
            .m_20702_(10)
            .m_20712_(UndeadParty.id("charger").toString()));

    public static final RegistryObject<EntityType<SpitGlobEntity>> SPIT_GLOB = ENTITY_TYPES.register("spit_glob", () ->
        EntityType.Builder.m_20704_(SpitGlobEntity::new, MobCategory.MISC)
            .m_20699_(0.4F, 0.4F)
            .m_20702_(6)
            .m_20717_(10)
            .m_20716_()
            .m_20719_()
            .m_20712_(UndeadParty.id("spit_glob").toString()));

    /**
     * acid_pool passes Integer.MAX_VALUE to m_20717_, where the other two MISC types pass 10.
     */
    public static final RegistryObject<EntityType<AcidPoolEntity>> ACID_POOL = ENTITY_TYPES.register("acid_pool", () ->
        EntityType.Builder.m_20704_(AcidPoolEntity::new, MobCategory.MISC)
            .m_20699_(1.0F, 0.5F)
            .m_20702_(8)
            .m_20717_(Integer.MAX_VALUE)
            .m_20716_()
            .m_20719_()
            .m_20712_(UndeadParty.id("acid_pool").toString()));

    private ModEntities() {
    }
}
