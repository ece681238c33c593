/* Stand-in for Minecraft 1.12.2: binding a texture only notes which one is bound. */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    public void bindTexture(ResourceLocation texture) {
        bound = texture;
    }

    public ResourceLocation getBound() {
        return bound;
    }
}
