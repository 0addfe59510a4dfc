/*
 * Carries one int, an entity id, as the options for the dazed stars particle, and encodes it three
 * ways. CODEC stores it as a record field named "entity". DESERIALIZER reads it from a command
 * string. It also travels in a network buffer, written by m_7711_ and read back by
 * DESERIALIZER.m_6507_. m_5942_ produces the string form that the string reader parses.
 */
package net.bridavik.undeadparty.particle;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;
import net.bridavik.undeadparty.registry.ModParticles;

public final class DazedStarsOptions implements ParticleOptions {
    public static final Codec<DazedStarsOptions> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.INT.fieldOf("entity").forGetter(DazedStarsOptions::getEntityId)
        ).apply(instance, DazedStarsOptions::new)
    );

    public static final ParticleOptions.Deserializer<DazedStarsOptions> DESERIALIZER =
        new ParticleOptions.Deserializer<>() {
            @Override
            public DazedStarsOptions m_5739_(ParticleType<DazedStarsOptions> type, StringReader reader)
                throws CommandSyntaxException {
                // Expects a space before the integer, matching the "%s %d" layout that m_5942_
                // writes after the type key. For input " 42" the result carries entity id 42, and
                // a missing space or a non-integer throws CommandSyntaxException.
                reader.expect(' ');
                return new DazedStarsOptions(reader.readInt());
            }

            @Override
            public DazedStarsOptions m_6507_(ParticleType<DazedStarsOptions> type, FriendlyByteBuf buffer) {
                // This read must stay the counterpart of the m_130130_ write in m_7711_, or the id
                // comes back wrong on the receiving side.
                return new DazedStarsOptions(buffer.m_130242_());
            }
        };

    private final int entityId;

    /**
     * Accepts any int, including negative ones; nothing here checks that an entity with this id
     * exists.
     */
    public DazedStarsOptions(int entityId) {
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }

    @Override
    public ParticleType<DazedStarsOptions> m_6012_() {
        return ModParticles.DAZED_STARS.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.m_130130_(entityId);
    }

    @Override
    public String m_5942_() {
        // Locale.ROOT keeps the id in plain ASCII digits whatever the default locale. Id 7 gives
        // the type's registry key, a space, then 7.
        return String.format(Locale.ROOT, "%s %d", ForgeRegistries.PARTICLE_TYPES.getKey(m_6012_()), entityId);
    }
}
