/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.client.renderer.vertex;

/**
 * Formats carry no elements.
 */
public class DefaultVertexFormats {
    public static final VertexFormat POSITION_COLOR = new VertexFormat();
    public static final VertexFormat field_181706_f = POSITION_COLOR;
}
