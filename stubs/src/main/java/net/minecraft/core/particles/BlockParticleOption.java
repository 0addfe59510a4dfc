// Stand-in for the host's net.minecraft.core.particles.BlockParticleOption, written from the mod's calls.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Block-textured particles (dust, breaking); carries the block state. */
public class BlockParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<BlockParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> type, StringReader reader)
                throws CommandSyntaxException { // fromCommand
            // The stand-in has no block-state parser for command text.
            throw new CommandSyntaxException("Block particles can't be given as command text here");
        }

        @Override
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> type, FriendlyByteBuf buffer) { // fromNetwork
            return new BlockParticleOption(type, buffer.read(BlockState.class));
        }
    };

    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public BlockState getState() {
        return state;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() { // getType
        return type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) { // writeToNetwork
        // Queues the state object, unlike the real class, which writes the state's registry id as
        // a varint.
        buffer.write(state);
    }

    @Override
    public String m_5942_() { // writeToString
        // Prints the state's toString, not the real class's command-syntax form.
        return ForgeRegistries.PARTICLE_TYPES.getKey(type) + " " + state;
    }
}
