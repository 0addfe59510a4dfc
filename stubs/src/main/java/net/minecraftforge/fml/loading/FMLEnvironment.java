// Stand-in for the host's net.minecraftforge.fml.loading.FMLEnvironment, written from the mod's calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    // The stand-in host is single player: the physical client, running its own server.
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
