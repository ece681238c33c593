/* Stand-in for Minecraft 1.12.2: entity kinds by id, from the entity registry. */
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class EntityList {
    @Nullable
    public static ResourceLocation getKey(Entity entity) {
        return getKey(entity.getClass());
    }

    @Nullable
    public static ResourceLocation getKey(Class<? extends Entity> type) {
        for (EntityEntry entry : ForgeRegistries.ENTITIES) {
            if (entry.getEntityClass() == type) {
                return entry.getRegistryName();
            }
        }
        return null;
    }
}
