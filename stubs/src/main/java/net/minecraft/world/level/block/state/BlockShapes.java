// Stand-in helper for the host's block shapes, written for the stand-in's own blocks.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// The stand-in's block shapes are full-width columns from the cell's floor up to a height; one
// shape per height is made and shared.
final class BlockShapes {
    private static final Map<Double, VoxelShape> COLUMNS = new ConcurrentHashMap<>();

    private BlockShapes() {
    }

    static VoxelShape column(double height) {
        if (height <= 0.0) {
            return Shapes.empty();
        }
        if (height >= 1.0) {
            return Shapes.block();
        }
        return COLUMNS.computeIfAbsent(height, h -> Shapes.box(0, 0, 0, 1, h, 1));
    }
}
