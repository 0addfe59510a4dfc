// Stand-in for the host's net.minecraft.core.particles.ItemParticleOption, written from the mod's calls.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Item-textured particles (crumbs of an item); carries the item stack. */
public class ItemParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<ItemParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public ItemParticleOption m_5739_(ParticleType<ItemParticleOption> type, StringReader reader)
                throws CommandSyntaxException { // fromCommand
            // The stand-in has no item parser for command text.
            throw new CommandSyntaxException("Item particles can't be given as command text here");
        }

        @Override
        public ItemParticleOption m_6507_(ParticleType<ItemParticleOption> type, FriendlyByteBuf buffer) { // fromNetwork
            return new ItemParticleOption(type, buffer.read(ItemStack.class));
        }
    };

    private final ParticleType<ItemParticleOption> type;
    private final ItemStack item;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) {
        this.type = type;
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() { // getType
        return type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) { // writeToNetwork
        // Queues the stack object, unlike the real class, which encodes the stack's item, count
        // and tag as bytes.
        buffer.write(item);
    }

    @Override
    public String m_5942_() { // writeToString
        // Prints the stack's toString, not the real class's command-syntax form.
        return ForgeRegistries.PARTICLE_TYPES.getKey(type) + " " + item;
    }
}
