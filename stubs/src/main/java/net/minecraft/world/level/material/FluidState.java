// Stand-in for the host's net.minecraft.world.level.material.FluidState, written from the mod's calls.
package net.minecraft.world.level.material;

// The fluid in a block cell: which fluid ("minecraft:water", "minecraft:lava"), and how high it
// stands in its cell (0..1). EMPTY is the state of every cell without fluid.
public final class FluidState {
    public static final FluidState EMPTY = new FluidState("minecraft:empty", 0.0f);

    private final String fluid;
    private final float height;

    public FluidState(String fluid, float height) {
        this.fluid = fluid;
        this.height = height;
    }

    public boolean m_76178_() { // isEmpty
        // Height 0 counts as empty here; the host goes by fluid type alone.
        return this == EMPTY || height <= 0.0f;
    }

    public boolean isEmpty() {
        return m_76178_();
    }

    public String getFluidId() {
        return fluid;
    }

    // Height of the fluid's surface above the bottom of its cell.
    public float getOwnHeight() {
        return height;
    }

    @Override
    public String toString() {
        return m_76178_() ? "empty" : fluid;
    }
}
