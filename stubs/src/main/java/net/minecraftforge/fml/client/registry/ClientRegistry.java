/* Stand-in for Forge 1.12.2: the tile entity renderers by tile entity class; the game's frame calls them. */
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry {
    private static final Map<Class<?>, TileEntitySpecialRenderer<?>> RENDERERS = new HashMap<>();

    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> type, TileEntitySpecialRenderer<? super T> renderer) {
        RENDERERS.put(type, renderer);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends TileEntity> TileEntitySpecialRenderer<T> getRenderer(T tile) {
        // Matches the exact class only, where Forge's dispatcher falls back to superclasses.
        return (TileEntitySpecialRenderer<T>) RENDERERS.get(tile.getClass());
    }
}
