/* Stand-in for Minecraft 1.12.2: what a vertex carries. */
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
