// Stand-in for the host's net.minecraft.client.particle.ParticleEngine, written from the mod's calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.Nullable;

// The client's live particles and the providers that make them, one per particle type.
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    // The type each live particle was made for (one particle class may serve several types).
    private final Map<Particle, ParticleType<?>> types = new IdentityHashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        this.providers.put(type, provider);
    }

    /** Registers a provider built around the type's sprite set (from its particle description). */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteSet sprites,
                                                     Function<SpriteSet, ParticleProvider<T>> factory) {
        register(type, factory.apply(sprites));
    }

    public boolean hasProvider(ParticleType<?> type) {
        return this.providers.containsKey(type);
    }

    /** Makes a particle through its type's provider and adds it; null if none was made. */
    @SuppressWarnings("unchecked")
    @Nullable
    public Particle createParticle(ParticleOptions options, ClientLevel level, double x, double y, double z,
                                   double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) this.providers.get(options.m_6012_());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            add(particle);
            this.types.put(particle, options.m_6012_());
        }
        return particle;
    }

    public void add(Particle particle) {
        // This stub never caps the list; Minecraft keeps at most 16384 particles per render type
        // and drops the oldest beyond that.
        this.particles.add(particle);
    }

    /** Per client tick: ticks every particle (new ones spawned meanwhile wait a tick) and drops the removed. */
    public void tick() {
        List<Particle> ticking = new ArrayList<>(this.particles);
        for (Particle particle : ticking) {
            if (!particle.f_107220_) {
                particle.m_5989_();
            }
        }
        this.particles.removeIf(p -> p.f_107220_);
        this.types.keySet().removeIf(p -> p.f_107220_);
    }

    /** Draws every live particle into the consumer. */
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
        for (Particle particle : this.particles) {
            particle.m_5744_(buffer, camera, partialTicks);
        }
    }

    public List<Particle> getParticles() {
        return this.particles;
    }

    /** Live particles per class name, in first-seen order. */
    public Map<String, Integer> countByClass() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Particle particle : this.particles) {
            counts.merge(particle.getClass().getSimpleName(), 1, Integer::sum);
        }
        return counts;
    }

    /** Live particles per type they were made for, in first-seen order (null: added directly). */
    public Map<ParticleType<?>, Integer> countByType() {
        Map<ParticleType<?>, Integer> counts = new LinkedHashMap<>();
        for (Particle particle : this.particles) {
            counts.merge(this.types.get(particle), 1, Integer::sum);
        }
        return counts;
    }

    public void clear() {
        this.particles.clear();
        this.types.clear();
    }

    /** A sprite set filled from a particle description's texture list. */
    public static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites = new ArrayList<>();

        /** One sprite per texture, each given its own horizontal strip of a shared atlas. */
        public static MutableSpriteSet of(List<ResourceLocation> textures) {
            MutableSpriteSet set = new MutableSpriteSet();
            int n = Math.max(1, textures.size());
            for (int i = 0; i < textures.size(); i++) {
                set.sprites.add(new TextureAtlasSprite(textures.get(i), (float) i / n, (float) (i + 1) / n, 0F, 1F));
            }
            return set;
        }

        public List<TextureAtlasSprite> getSprites() {
            return this.sprites;
        }

        /**
         * This stub clamps index into 0..max and gives the first sprite when max is 0 or less;
         * Minecraft divides unclamped, so a zero max throws.
         */
        @Override
        public TextureAtlasSprite m_5819_(int index, int max) { // get
            // index 0 gives the first sprite and index max the last one.
            return this.sprites.get(max <= 0 ? 0 : Math.max(0, Math.min(index, max)) * (this.sprites.size() - 1) / max);
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return this.sprites.get(random.m_188503_(this.sprites.size()));
        }
    }
}
