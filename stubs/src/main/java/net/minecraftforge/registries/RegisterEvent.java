// Stand-in for the host's net.minecraftforge.registries.RegisterEvent, written from the mod's calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

// Fired on the mod bus once per registry; listeners add their entries to it.
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ForgeRegistry<?> getRegistry() {
        return registry;
    }

    public ResourceLocation getRegistryName() {
        return registry.getRegistryName();
    }

    @SuppressWarnings("unchecked")
    public <T> T register(ForgeRegistry<? super T> target, ResourceLocation id, Supplier<T> value) {
        // Forge's version takes a registry key and returns void.
        if (target != registry) {
            return null;
        }
        T built = value.get();
        target.register(id, built);
        return built;
    }
}
