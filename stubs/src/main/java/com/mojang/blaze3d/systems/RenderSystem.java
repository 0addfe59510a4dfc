// Stand-in for the host's com.mojang.blaze3d.systems.RenderSystem, written from the mod's calls.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

// There is no GPU: the render state is kept in fields and every call is logged, so the host can
// check what an overlay set and whether it restored it.
public class RenderSystem {
    private static final float[] SHADER_COLOR = {1F, 1F, 1F, 1F};
    private static boolean blend;
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static String blendFunc = "none";
    private static final List<String> CALLS = new ArrayList<>();

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
        CALLS.add("setShaderColor " + r + " " + g + " " + b + " " + a);
    }

    public static float[] getShaderColor() {
        // Returns a copy in this stub. The game's RenderSystem returns its own array, where
        // writing into the result changes the colour.
        return SHADER_COLOR.clone();
    }

    public static void enableBlend() {
        blend = true;
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        CALLS.add("disableBlend");
    }

    public static void defaultBlendFunc() {
        // Ordinary alpha blending: source alpha over one minus source alpha.
        blendFunc = "SRC_ALPHA, ONE_MINUS_SRC_ALPHA";
        CALLS.add("defaultBlendFunc");
    }

    public static void enableDepthTest() {
        depthTest = true;
        CALLS.add("enableDepthTest");
    }

    public static void disableDepthTest() {
        depthTest = false;
        CALLS.add("disableDepthTest");
    }

    public static void depthMask(boolean write) {
        depthMask = write;
        CALLS.add("depthMask " + write);
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static boolean isDepthMask() {
        return depthMask;
    }

    public static String getBlendFunc() {
        return blendFunc;
    }

    /** The calls made since the last time the host took them. */
    public static List<String> takeCalls() {
        List<String> taken = new ArrayList<>(CALLS);
        CALLS.clear();
        return taken;
    }
}
