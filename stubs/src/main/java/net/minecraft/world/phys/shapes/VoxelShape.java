// Stand-in for the host's net.minecraft.world.phys.shapes.VoxelShape, written from the mod's calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

import java.util.List;

/** A shape made of boxes (block-local, 0..1 for a full block, until moved); Shapes makes them. */
public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public boolean m_83281_() { // isEmpty
        return isEmpty();
    }

    /** The highest coordinate along the axis; negative infinity for an empty shape. */
    public double max(Direction.Axis axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (AABB box : boxes) max = Math.max(max, axis.choose(box.f_82291_, box.f_82292_, box.f_82293_));
        return max;
    }

    public double m_83297_(Direction.Axis axis) { // max
        return max(axis);
    }

    public VoxelShape m_83216_(double dx, double dy, double dz) { // move
        return new VoxelShape(boxes.stream().map(box -> box.m_82386_(dx, dy, dz)).toList());
    }

    public List<AABB> m_83299_() { // toAabbs
        return boxes;
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
