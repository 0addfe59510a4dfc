// Stand-in for the host's com.mojang.blaze3d.vertex.PoseStack, written from the mod's calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static final class Pose {
    }
}
