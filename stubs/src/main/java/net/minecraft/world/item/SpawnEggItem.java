// Stand-in for the host's net.minecraft.world.item.SpawnEggItem, written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.jetbrains.annotations.Nullable;

public class SpawnEggItem extends Item {
    @Nullable
    private final EntityType<? extends Mob> type;
    private final int backgroundColor;
    private final int highlightColor;

    // type may be null for eggs that resolve it later (they override getType).
    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int backgroundColor, int highlightColor,
                        Item.Properties properties) {
        // Unlike the game's, it doesn't index the egg by type.
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    // Layer 0 is the egg's base colour, any other layer its spots (0xRRGGBB).
    public int getColor(int tintIndex) {
        return tintIndex == 0 ? backgroundColor : highlightColor;
    }

    @Nullable
    public EntityType<?> getType() {
        return type;
    }
}
