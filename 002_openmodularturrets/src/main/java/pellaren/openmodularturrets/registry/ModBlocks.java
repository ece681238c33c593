package pellaren.openmodularturrets.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

import pellaren.openmodularturrets.block.expander.BlockInventoryExpander;
import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.reference.Reference;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

/**
 * The mod's blocks and their tile entities, registered when the game asks for blocks.
 */
@Mod.EventBusSubscriber(modid = Reference.MOD_ID)
public final class ModBlocks {
    /** Every block of the mod in registration order; each gets its item. */
    public static final List<Block> BLOCKS = new ArrayList<>();
    public static final BlockGenerator GENERATOR = add(new BlockGenerator());

    static {
        // One plate per tier that OMTConfig.EXPANDERS knows (1 to 5); the old single "expander" is gone.
        for (int tier = 1; tier <= 5; tier++) {
            add(new BlockInventoryExpander(tier, "expander_tier_" + tier));
        }
    }

    private ModBlocks() {
    }

    private static <B extends Block> B add(B block) {
        BLOCKS.add(block);
        return block;
    }

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        BLOCKS.forEach(event.getRegistry()::register);
        GameRegistry.registerTileEntity(GeneratorTileEntity.class, new ResourceLocation(Reference.MOD_ID, "generator"));
    }
}
