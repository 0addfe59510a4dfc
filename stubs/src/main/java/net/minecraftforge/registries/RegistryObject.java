// Stand-in for the host's net.minecraftforge.registries.RegistryObject, written from the mod's calls.
package net.minecraftforge.registries;

public class RegistryObject<T> implements java.util.function.Supplier<T> {
    public T get() {
        return null;
    }
}
