package pellaren.openmodularturrets.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pellaren.omlib.api.block.IHasItemBlock;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;
import pellaren.openmodularturrets.item.ItemGeneratorUpgrade;
import pellaren.openmodularturrets.reference.Reference;

/**
 * The mod's items, and the items of its blocks, registered when the game asks for items.
 */
@Mod.EventBusSubscriber(modid = Reference.MOD_ID)
public final class ModItems {

    private ModItems() {
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        for (Block block : ModBlocks.BLOCKS) {
            event.getRegistry().register(itemBlock(block));
        }
        for (GeneratorUpgradeType type : GeneratorUpgradeType.values()) {
            event.getRegistry().register(new ItemGeneratorUpgrade(type));
        }
    }

    /** A block's own item where it names one, a plain one otherwise, under the block's name. */
    static ItemBlock itemBlock(Block block) {
        ItemBlock item = block instanceof IHasItemBlock ? ((IHasItemBlock) block).getItemBlock(block) : new ItemBlock(block);
        if (item.getRegistryName() == null) {
            item.setRegistryName(block.getRegistryName());
        }
        return item;
    }
}
