// Stand-in for the host's com.mojang.blaze3d.vertex.PoseStack, written from the mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

// A stack of transforms: each entry holds a position matrix and the matching normal matrix.
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() { // pushPose
        Pose top = this.poses.getLast();
        this.poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void m_85849_() { // popPose
        if (this.poses.size() <= 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        this.poses.removeLast();
    }

    public Pose m_85850_() { // last
        return this.poses.getLast();
    }

    public void m_85837_(double x, double y, double z) { // translate
        // Translation moves points only; normals are unaffected.
        this.poses.getLast().pose.translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) { // scale
        Pose top = this.poses.getLast();
        top.pose.scale(x, y, z);
        // For a non-uniform scale, Minecraft also multiplies these inverse factors by the inverse
        // cube root of their product; this stub uses the bare inverse scale.
        if (x == y && y == z) {
            // A uniform scale keeps normal directions; only a negative one flips them.
            if (x < 0) {
                top.normal.scale(-1F);
            }
        } else {
            // Normals transform by the inverse scale.
            top.normal.scale(1F / x, 1F / y, 1F / z);
        }
    }

    public void m_252781_(Quaternionf rotation) { // mulPose
        Pose top = this.poses.getLast();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** Entries above the base one; 0 once every push was popped. */
    public int depth() {
        return this.poses.size() - 1;
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { // pose
            return this.pose;
        }

        public Matrix3f m_252943_() { // normal
            return this.normal;
        }
    }
}
