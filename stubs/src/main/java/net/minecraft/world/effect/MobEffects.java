// Stand-in for the host's net.minecraft.world.effect.MobEffects, written from the mod's calls.
package net.minecraft.world.effect;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class MobEffects {
    // The vanilla effects the mod names; their work (slower walking, gentle falls) is read by
    // whoever checks hasEffect, so they carry no tick behaviour here.
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19591_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFEFD1); // SLOW_FALLING
    private static final Map<String, MobEffect> VANILLA = Map.of(
            "minecraft:slowness", f_19597_, "minecraft:slow_falling", f_19591_);

    // A registered effect (the mods') or a vanilla one by id, or null.
    @Nullable
    public static MobEffect byId(String id) {
        ResourceLocation key = new ResourceLocation(id);
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(key);
        return effect != null ? effect : VANILLA.get(key.toString());
    }

    public static String getId(MobEffect effect) {
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        if (key != null) {
            return key.toString();
        }
        for (Map.Entry<String, MobEffect> e : VANILLA.entrySet()) {
            if (e.getValue() == effect) {
                return e.getKey();
            }
        }
        return String.valueOf(effect);
    }
}
