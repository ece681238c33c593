/* Stand-in for Minecraft 1.12.2: puts the vanilla content into the registries, once. */
package net.minecraft.init;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.potion.Potion;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Bootstrap {
    private static boolean done;

    /**
     * Registers only the constants of the four holder classes, an ItemBlock for each block still
     * without an item, and two entities, while vanilla also registers all other content and the
     * dispenser behaviors.
     */
    public static synchronized void register() {
        if (done) {
            return;
        }
        done = true;
        registerFields(Blocks.class, Block.class, ForgeRegistries.BLOCKS);
        registerFields(Items.class, Item.class, ForgeRegistries.ITEMS);
        for (Block block : ForgeRegistries.BLOCKS) {
            if (Item.getItemFromBlock(block) == Items.AIR && block != Blocks.AIR) {
                ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
            }
        }
        registerFields(SoundEvents.class, SoundEvent.class, ForgeRegistries.SOUND_EVENTS);
        registerFields(MobEffects.class, Potion.class, ForgeRegistries.POTIONS);
        entity("zombie", net.minecraft.entity.monster.EntityZombie.class);
        entity("item", net.minecraft.entity.item.EntityItem.class);
    }

    private static void entity(String name, Class<? extends net.minecraft.entity.Entity> type) {
        ForgeRegistries.ENTITIES.register(new net.minecraftforge.fml.common.registry.EntityEntry(type, name)
                .setRegistryName("minecraft", name));
    }

    private static <T extends IForgeRegistryEntry<T>> void registerFields(Class<?> holder, Class<T> type,
                                                                        IForgeRegistry<T> registry) {
        for (Field field : holder.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
                try {
                    registry.register(type.cast(field.get(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
