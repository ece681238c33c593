/* Stand-in for Minecraft 1.12.2: the shared vertex buffer; drawing does nothing. */
package net.minecraft.client.renderer;

/**
 * draw uploads nothing, where Minecraft's draws and resets the buffer.
 */
public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();

    public static Tessellator getInstance() { return INSTANCE; }
    public static Tessellator func_178181_a() { return getInstance(); }
    public BufferBuilder getBuffer() { return buffer; }
    public BufferBuilder func_178180_c() { return getBuffer(); }
    public void draw() { }
    public void func_78381_a() { draw(); }
}
