/*
 * Registers the mod's items when the game's item registry event fires. These are the ammo, bolt,
 * addon, upgrade and usable meta items, one item block for each block in ModBlocks.BLOCKS, one for
 * each turret type that has a block, and one generator upgrade item per upgrade type. Forge fires
 * the block event before the item event, so ModBlocks.BLOCKS and the turret registry's blocks are
 * already filled here.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pellaren.omlib.api.block.IHasItemBlock;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;
import pellaren.openmodularturrets.item.AddonMetaItem;
import pellaren.openmodularturrets.item.ItemGeneratorUpgrade;
import pellaren.openmodularturrets.item.MetaItem;
import pellaren.openmodularturrets.item.UpgradeMetaItem;
import pellaren.openmodularturrets.item.UsableMetaItem;
import pellaren.openmodularturrets.reference.Reference;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * The mod's items, and the items of its blocks, registered when the game asks for items.
 */
@Mod.EventBusSubscriber(modid = Reference.MOD_ID)
public final class ModItems {
    /** Metadata 0 to 4: blazing clay, bullet, ferro slug, grenade, rocket. */
    public static Item ammoMetaItem;
    /**
     * A meta item with the single name bolt.
     */
    public static Item ammoBolt;
    public static Item addonMetaItem;
    /** Metadata 0: the memory card. */
    public static Item usableMetaItem;

    private ModItems() {
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        ammoMetaItem = new MetaItem("ammo", "blazing_clay", "bullet", "ferro_slug", "grenade", "rocket");
        ammoBolt = new MetaItem("bolt");
        addonMetaItem = new AddonMetaItem();
        event.getRegistry().registerAll(ammoMetaItem, ammoBolt, addonMetaItem, new UpgradeMetaItem());
        usableMetaItem = new UsableMetaItem();
        event.getRegistry().register(usableMetaItem);
        for (Block block : ModBlocks.BLOCKS) {
            event.getRegistry().register(itemBlock(block));
        }
        for (TurretDefinition turret : TurretRegistry.turrets()) {
            Block block = TurretRegistry.block(turret.type());
            // Null for a type that was disabled in the config when blocks were registered, so that
            // type gets no item either.
            if (block != null) {
                // Registered under the same scope and type id as its block, so the turret's item
                // and block sit under the same mod.
                ModContainerScope.registerAs(new ResourceLocation(turret.type().getId()),
                        () -> event.getRegistry().register(itemBlock(block)));
            }
        }
        for (GeneratorUpgradeType type : GeneratorUpgradeType.values()) {
            event.getRegistry().register(new ItemGeneratorUpgrade(type));
        }
    }

    /** A block's own item where it names one, a plain one otherwise, under the block's name. */
    static ItemBlock itemBlock(Block block) {
        // A block that implements IHasItemBlock supplies its own item; any other block gets a
        // plain ItemBlock.
        ItemBlock item = block instanceof IHasItemBlock ? ((IHasItemBlock) block).getItemBlock(block) : new ItemBlock(block);
        // Only an unnamed item takes the block's name, so a name that the block's own item already
        // set is kept.
        if (item.getRegistryName() == null) {
            item.setRegistryName(block.getRegistryName());
        }
        return item;
    }
}
