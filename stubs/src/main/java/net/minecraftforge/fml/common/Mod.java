// Stand-in for the host's net.minecraftforge.fml.common.Mod, written from the mod's calls.
package net.minecraftforge.fml.common;

public @interface Mod {
    public @interface EventBusSubscriber {
        public enum Bus {
        }
    }
}
