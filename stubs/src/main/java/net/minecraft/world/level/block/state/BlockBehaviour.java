// Stand-in for the host's net.minecraft.world.level.block.state.BlockBehaviour, written from the mod's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    // One state of a block; its answers come from the block. Shapes are in the cell's own
    // coordinates (0..1).
    public abstract static class BlockStateBase {
        private final Block owner;
        private final int variant;

        protected BlockStateBase(Block owner, int variant) {
            this.owner = owner;
            this.variant = variant;
        }

        public Block getBlock() {
            return owner;
        }

        // Which of the block's states this is (snow: layers - 1; 0 for single-state blocks).
        public int getVariant() {
            return variant;
        }

        public boolean m_60795_() { // isAir
            return owner.isAir();
        }

        public RenderShape m_60799_() { // getRenderShape
            return owner.renderShape();
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { // getShape
            return BlockShapes.column(owner.shapeHeight(asState()));
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
            return BlockShapes.column(owner.collisionHeight(asState()));
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return m_60812_(level, pos);
        }

        public FluidState m_60819_() { // getFluidState
            return owner.fluidState(asState());
        }

        public FluidState getFluidState() {
            return m_60819_();
        }

        // A face can hold something up when the collision box covers it whole; the stand-in's
        // boxes span the cell's width, so that is the case for a full cube.
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            // The face is ignored here; the host tests that face's own support shape, so there a
            // block can be sturdy on one face and not another.
            return isCollisionShapeFullBlock(level, pos);
        }

        // An opaque full cube, which hides the faces behind it.
        public boolean isSolidRender(BlockGetter level, BlockPos pos) {
            return owner.isOpaque() && owner.shapeHeight(asState()) >= 1.0;
        }

        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
            return owner.collisionHeight(asState()) >= 1.0;
        }

        protected abstract BlockState asState();

        @Override
        public String toString() {
            return owner.getId() + (owner.getStates().size() > 1 ? "[" + variant + "]" : "");
        }
    }
}
