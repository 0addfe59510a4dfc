// Stand-in for the host's net.minecraft.world.level.CollisionGetter, written from the mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

// Block collision over a BlockGetter. The stand-in's block shapes stay inside their own cell, so
// only the cells the box touches are read.
public interface CollisionGetter extends BlockGetter {
    // The collision shapes (moved to world coordinates) of the blocks that overlap the box.
    default Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) { // getBlockCollisions
        List<VoxelShape> shapes = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121976_(
                Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_),
                Mth.m_14107_(box.f_82291_), Mth.m_14107_(box.f_82292_), Mth.m_14107_(box.f_82293_))) {
            VoxelShape local = m_8055_(pos).m_60812_(this, pos);
            if (local.m_83281_()) {
                continue;
            }
            VoxelShape placed = local.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            for (AABB part : placed.m_83299_()) {
                if (part.m_82381_(box)) {
                    shapes.add(placed);
                    break;
                }
            }
        }
        return shapes;
    }

    default boolean noCollision(AABB box) {
        // Only blocks count here; Minecraft's noCollision also counts collidable entities such as
        // boats and shulkers.
        return !m_186434_(null, box).iterator().hasNext();
    }

    // Whether any cell the box reaches into holds a fluid.
    default boolean containsAnyLiquid(AABB box) {
        int maxX = Mth.m_14165_(box.f_82291_);
        int maxY = Mth.m_14165_(box.f_82292_);
        int maxZ = Mth.m_14165_(box.f_82293_);
        for (int x = Mth.m_14107_(box.f_82288_); x < maxX; x++) {
            for (int y = Mth.m_14107_(box.f_82289_); y < maxY; y++) {
                for (int z = Mth.m_14107_(box.f_82290_); z < maxZ; z++) {
                    if (!m_6425_(new BlockPos(x, y, z)).m_76178_()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
