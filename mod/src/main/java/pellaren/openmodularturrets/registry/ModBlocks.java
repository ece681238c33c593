package pellaren.openmodularturrets.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.block.BlockLever;
import pellaren.openmodularturrets.block.BlockTurretBase;
import pellaren.openmodularturrets.block.expander.BlockInventoryExpander;
import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.reference.Reference;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.misc.LeverTileEntity;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * The mod's blocks and their tile entities, registered when the game asks for blocks: the turret blocks of every
 * enabled turret type the turret registry holds, add-on ones under their own mod, then the others.
 */
@Mod.EventBusSubscriber(modid = Reference.MOD_ID)
public final class ModBlocks {
    /** Every block of the mod but the turrets, in registration order; each gets its item. */
    public static final List<Block> BLOCKS = new ArrayList<>();

    public static BlockTurretBase turretBase;

    private ModBlocks() {
    }

    private static <B extends Block> B add(B block) {
        BLOCKS.add(block);
        return block;
    }

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        turretBase = add(new BlockTurretBase());
        add(new BlockLever());
        add(new BlockGenerator());
        // One plate per tier that OMTConfig.EXPANDERS knows (1 to 5); the old single "expander" is gone.
        for (int tier = 1; tier <= 5; tier++) {
            add(new BlockInventoryExpander(tier, "expander_tier_" + tier));
        }
        BLOCKS.forEach(event.getRegistry()::register);
        for (TurretDefinition turret : TurretRegistry.turrets()) {
            if (ConfigLogicSettings.INSTANCE.turret(turret.type()).enabled()) {
                ResourceLocation id = new ResourceLocation(turret.type().getId());
                BlockTurret block = new BlockTurret(id, turret.type());
                ModContainerScope.registerAs(id, () -> event.getRegistry().register(block));
                TurretRegistry.registerBlock(turret.type(), block);
            }
        }
        GameRegistry.registerTileEntity(TurretBase.class, new ResourceLocation(Reference.MOD_ID, "turret_base"));
        GameRegistry.registerTileEntity(TurretTileEntity.class, new ResourceLocation(Reference.MOD_ID, "turret"));
        GameRegistry.registerTileEntity(LeverTileEntity.class, new ResourceLocation(Reference.MOD_ID, "lever_block"));
        GameRegistry.registerTileEntity(GeneratorTileEntity.class, new ResourceLocation(Reference.MOD_ID, "generator"));
    }
}
