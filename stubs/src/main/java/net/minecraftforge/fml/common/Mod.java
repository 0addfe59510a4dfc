// Stand-in for the host's net.minecraftforge.fml.common.Mod, written from the mod's calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

// Runtime-retained: the stand-in loader finds the mod's classes by reading these annotations.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    // The mod id, as in mods.toml.
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface EventBusSubscriber {
        // The dists the class is registered on; both unless narrowed.
        Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

        // Empty means the mod whose classes are being scanned.
        String modid() default "";

        Bus bus() default Bus.FORGE;

        public enum Bus {
            // MinecraftForge.EVENT_BUS: the game's events.
            FORGE,
            // The mod's own bus: loading events.
            MOD
        }
    }
}
