/* Stand-in for Minecraft 1.12.2: collects vertices; it counts what is ended, for tests. */
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    private int vertices;

    public void begin(int mode, VertexFormat format) { vertices = 0; }
    public void func_181668_a(int mode, VertexFormat format) { begin(mode, format); }
    public BufferBuilder pos(double x, double y, double z) { return this; }
    public BufferBuilder func_181662_b(double x, double y, double z) { return pos(x, y, z); }
    public BufferBuilder tex(double u, double v) { return this; }
    public BufferBuilder color(float r, float g, float b, float a) { return this; }
    public BufferBuilder func_181666_a(float r, float g, float b, float a) { return color(r, g, b, a); }
    public BufferBuilder color(int r, int g, int b, int a) { return this; }
    public void endVertex() { vertices++; }
    public void func_181675_d() { endVertex(); }
    public int getVertexCount() { return vertices; }
}
