// Stand-in for the host's net.minecraft.world.damagesource.DamageSources, written from the mod's calls.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

// Makes the vanilla damage sources from the damage types in a level's registries.
public class DamageSources {
    private final RegistryAccess registries;
    // Looked up on first use, so building this never fails on a registry still being filled.
    private final Map<String, Holder<DamageType>> types = new HashMap<>();

    public DamageSources(RegistryAccess registries) {
        this.registries = registries;
    }

    private Holder<DamageType> type(String path) {
        return types.computeIfAbsent(path, p -> registries.m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", p))));
    }

    /**
     * A new source on every call; the real DamageSources builds fall once and returns that same
     * object.
     */
    public DamageSource m_268989_() { // fall
        return new DamageSource(type("fall"));
    }

    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing) { // explosion
        return new DamageSource(type("explosion"), direct, causing);
    }

    public DamageSource m_269333_(LivingEntity attacker) { // mobAttack
        return new DamageSource(type("mob_attack"), attacker);
    }
}
