// Stand-in for the host's net.minecraftforge.fml.config.ModConfig, written from the mod's calls.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
    }
}
