/*
 * Registers a single mob effect, bile, in the undeadparty namespace. BileEffect::new is the
 * supplier, so the effect is created only when the register fires, and BILE.get() fails before
 * that.
 */
package net.bridavik.undeadparty.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.bridavik.undeadparty.effect.BileEffect;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "undeadparty");

    public static final RegistryObject<MobEffect> BILE = MOB_EFFECTS.register("bile", BileEffect::new);

    private ModEffects() {
    }
}
