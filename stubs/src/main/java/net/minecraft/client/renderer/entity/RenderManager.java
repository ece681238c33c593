/* Stand-in for Minecraft 1.12.2: the camera angles render code reads. */
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public float field_78732_j;
    public float field_78735_i;
}
