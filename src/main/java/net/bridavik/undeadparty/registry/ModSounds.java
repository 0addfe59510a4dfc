/*
 * Registers twenty-one sound events through one helper: sounds for each of the three monsters plus
 * bile and acid sounds. Each name is used twice. It is the deferred register's entry name and,
 * through UndeadParty.id, the location the SoundEvent is created for, so the two always match.
 */
package net.bridavik.undeadparty.registry;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.bridavik.undeadparty.UndeadParty;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "undeadparty");

    /**
     * SOUND_EVENTS must stay declared above these fields. Static fields initialise in source
     * order, and register would otherwise find it null.
     */
    public static final RegistryObject<SoundEvent> BOOMER_AMBIENT = register("boomer.ambient");
    public static final RegistryObject<SoundEvent> BOOMER_WARN = register("boomer.warn");
    public static final RegistryObject<SoundEvent> BOOMER_VOMIT = register("boomer.vomit");
    public static final RegistryObject<SoundEvent> BOOMER_EXPLODE = register("boomer.explode");
    public static final RegistryObject<SoundEvent> BOOMER_HURT = register("boomer.hurt");
    public static final RegistryObject<SoundEvent> BILE_SPLASH = register("bile.splash");
    public static final RegistryObject<SoundEvent> SPITTER_AMBIENT = register("spitter.ambient");
    public static final RegistryObject<SoundEvent> SPITTER_WARN = register("spitter.warn");
    public static final RegistryObject<SoundEvent> SPITTER_SPIT = register("spitter.spit");
    public static final RegistryObject<SoundEvent> SPITTER_HURT = register("spitter.hurt");
    public static final RegistryObject<SoundEvent> SPITTER_DEATH = register("spitter.death");
    public static final RegistryObject<SoundEvent> ACID_SPLASH = register("acid.splash");
    public static final RegistryObject<SoundEvent> ACID_SIZZLE = register("acid.sizzle");
    public static final RegistryObject<SoundEvent> CHARGER_AMBIENT = register("charger.ambient");
    public static final RegistryObject<SoundEvent> CHARGER_WARN = register("charger.warn");
    public static final RegistryObject<SoundEvent> CHARGER_CHARGE = register("charger.charge");
    public static final RegistryObject<SoundEvent> CHARGER_IMPACT = register("charger.impact");
    public static final RegistryObject<SoundEvent> CHARGER_GRAB = register("charger.grab");
    public static final RegistryObject<SoundEvent> CHARGER_PUNCH = register("charger.punch");
    public static final RegistryObject<SoundEvent> CHARGER_HURT = register("charger.hurt");
    public static final RegistryObject<SoundEvent> CHARGER_DEATH = register("charger.death");

    /**
     * For "boomer.ambient", the entry is registered under that name and its supplier builds
     * SoundEvent.m_262824_(UndeadParty.id("boomer.ambient")) only when the register fires.
     * Registering the same name twice makes DeferredRegister reject the second registration.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(UndeadParty.id(name)));
    }

    private ModSounds() {
    }
}
