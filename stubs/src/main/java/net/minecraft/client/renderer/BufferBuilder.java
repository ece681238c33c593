/* Stand-in for Minecraft 1.12.2: takes vertices and keeps none. */
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/**
 * Vertices are dropped, where Minecraft's builder stores them for drawing.
 */
public class BufferBuilder {
    public void begin(int mode, VertexFormat format) { }
    public void func_181668_a(int mode, VertexFormat format) { begin(mode, format); }
    public BufferBuilder pos(double x, double y, double z) { return this; }
    public BufferBuilder func_181662_b(double x, double y, double z) { return pos(x, y, z); }
    public BufferBuilder color(float r, float g, float b, float a) { return this; }
    public BufferBuilder func_181666_a(float r, float g, float b, float a) { return color(r, g, b, a); }
    public void endVertex() { }
    public void func_181675_d() { endVertex(); }
}
