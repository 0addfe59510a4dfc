// Stand-in for the host's net.minecraft.core.BlockPos, written from the mod's calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block cell a point lies in. */
    public static BlockPos containing(Position position) {
        return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
    }

    public static BlockPos m_274446_(Position position) { // containing
        return containing(position);
    }

    /** Every cell of the box between the two corners, both included, x fastest, then y, then z. */
    public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) { // betweenClosed
        // This stub makes a new position for each cell; Minecraft reuses one mutable position per
        // step, so a cell kept past the step must be copied.
        List<BlockPos> cells = new ArrayList<>();
        for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
                    cells.add(new BlockPos(x, y, z));
        return cells;
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int distance) {
        return new BlockPos(getX(), getY() + distance, getZ());
    }

    public BlockPos below() {
        return new BlockPos(getX(), getY() - 1, getZ());
    }
}
