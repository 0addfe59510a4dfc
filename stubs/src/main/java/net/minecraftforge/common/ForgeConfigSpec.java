// Stand-in for the host's net.minecraftforge.common.ForgeConfigSpec, written from the mod's calls.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
    }
    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        public T get() {
            return null;
        }
    }
    public static class IntValue extends ConfigValue<Integer> {
    }
    public static class DoubleValue extends ConfigValue<Double> {
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
