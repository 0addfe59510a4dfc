// Stand-in for the host's net.minecraft.world.level.block.Block, written from the mod's calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

// A kind of block. The stand-in's blocks are all boxes that span their cell's full width from the
// floor up, so a block's shapes are described by heights: a plain Block is an opaque full cube.
// Subclasses (air, liquids, snow layers, carpet) change what differs.
public class Block {
    private final String id;
    private final SoundType soundType;
    // Every state of the block, made once, so states can be compared by identity.
    private final List<BlockState> states;

    public Block(String id, SoundType soundType) {
        this.id = id;
        this.soundType = soundType;
        List<BlockState> made = new ArrayList<>();
        for (int i = 0; i < variantCount(); i++) {
            made.add(new BlockState(this, i));
        }
        this.states = List.copyOf(made);
    }

    // How many states the block has; called from the constructor, so it must not read fields.
    protected int variantCount() {
        return 1;
    }

    public final BlockState m_49966_() { // defaultBlockState
        return states.get(0);
    }

    protected final BlockState variant(int index) {
        return states.get(index);
    }

    public List<BlockState> getStates() {
        return states;
    }

    // Top of the collision box in the cell, 0 for no collision.
    public double collisionHeight(BlockState state) {
        return 1.0;
    }

    // Top of the outline (drawn) box in the cell, 0 for none.
    public double shapeHeight(BlockState state) {
        return collisionHeight(state);
    }

    // Whether the block is an opaque cube that hides what is behind it and blocks the sky.
    public boolean isOpaque() {
        return true;
    }

    public boolean isAir() {
        return false;
    }

    public FluidState fluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    public RenderShape renderShape() {
        return RenderShape.MODEL;
    }

    public SoundType soundType() {
        return soundType;
    }

    // The registry id, e.g. "minecraft:stone".
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
