/* Stand-in for Forge 1.12.2: the game's registries. */
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(() -> Blocks.AIR);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(() -> Items.AIR);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(() -> null);
    public static final IForgeRegistry<Potion> POTIONS = new ForgeRegistry<>(() -> null);
    public static final IForgeRegistry<EntityEntry> ENTITIES = new ForgeRegistry<>(() -> null);
}
