// Stand-in for the host's net.minecraft.world.item.CreativeModeTabs, written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    // The registry the tab keys belong to.
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY =
            ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));

    // Keys are shared constants, so a tab is told apart by identity.
    public static final ResourceKey<CreativeModeTab> f_256731_ = // SPAWN_EGGS
            ResourceKey.m_135785_(REGISTRY, new ResourceLocation("spawn_eggs"));
}
