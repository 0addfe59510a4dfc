// Part of the stand-in host, not a Minecraft class: the buffer the host hands to renderers.
package com.mojang.blaze3d.vertex;

// No mesh reaches a screen here: this consumer counts finished vertices and keeps the last one's
// elements, so the host can report what a renderer drew.
public class CountingVertexConsumer implements VertexConsumer {
    private int vertices;
    private double x, y, z;
    private int r = 255, g = 255, b = 255, a = 255;
    private float u, v;
    private int overlay;
    private int light;
    private float nx, ny, nz;

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) { // vertex
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) { // color
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) { // uv
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int packedOverlay) { // overlayCoords
        this.overlay = packedOverlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) { // uv2
        this.light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        this.nx = x;
        this.ny = y;
        this.nz = z;
        return this;
    }

    @Override
    public void m_5752_() { // endVertex
        this.vertices++;
    }

    public int getVertexCount() {
        return this.vertices;
    }

    public void reset() {
        this.vertices = 0;
    }

    public double lastX() { return this.x; }
    public double lastY() { return this.y; }
    public double lastZ() { return this.z; }
    public int lastAlpha() { return this.a; }
    public int lastLight() { return this.light; }
    public float lastU() { return this.u; }
    public float lastV() { return this.v; }
    public int lastOverlay() { return this.overlay; }
    public float lastNormalY() { return this.ny; }
}
