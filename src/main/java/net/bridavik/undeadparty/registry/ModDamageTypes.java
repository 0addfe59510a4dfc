/*
 * Declares resource keys for two damage types, acid and charger_impact, from the f_268580_
 * registry key and UndeadParty ids. Nothing here registers DamageType values, so a key resolves
 * only where the registry holds that id.
 */
package net.bridavik.undeadparty.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.bridavik.undeadparty.UndeadParty;

public final class ModDamageTypes {
    public static final ResourceKey<DamageType> ACID = ResourceKey.m_135785_(
        Registries.f_268580_, UndeadParty.id("acid"));
    public static final ResourceKey<DamageType> CHARGER_IMPACT = ResourceKey.m_135785_(
        Registries.f_268580_, UndeadParty.id("charger_impact"));

    private ModDamageTypes() {
    }
}
