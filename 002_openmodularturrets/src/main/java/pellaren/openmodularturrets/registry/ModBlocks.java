package pellaren.openmodularturrets.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pellaren.openmodularturrets.reference.Reference;

/**
 * The mod's blocks and their tile entities, registered when the game asks for blocks.
 */
@Mod.EventBusSubscriber(modid = Reference.MOD_ID)
public final class ModBlocks {
    /** Every block of the mod in registration order; each gets its item. */
    public static final List<Block> BLOCKS = new ArrayList<>();

    private ModBlocks() {
    }

    private static <B extends Block> B add(B block) {
        BLOCKS.add(block);
        return block;
    }

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        BLOCKS.forEach(event.getRegistry()::register);
    }
}
