/* Stand-in for Forge 1.12.2: registers tile entity kinds. */
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GameRegistry {
    public static void registerTileEntity(Class<? extends TileEntity> type, ResourceLocation key) {
        TileEntity.register(key.toString(), type);
    }
}
