package pellaren.openmodularturrets;

import net.minecraft.util.datafix.FixTypes;
import net.minecraftforge.common.util.ModFixs;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

import org.apache.logging.log4j.Logger;

import pellaren.omlib.compat.theoneprobe.TOPCompatibility;
import pellaren.omlib.network.OMLibNetworkingHandler;
import pellaren.openmodularturrets.compat.computercraft.TurretBasePeripheralProvider;
import pellaren.openmodularturrets.config.ConfigMigration;
import pellaren.openmodularturrets.config.DisposableAmmo;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.fixes.GeneratorTileEntityFix;
import pellaren.openmodularturrets.fixes.TENameFix;
import pellaren.openmodularturrets.fixes.TurretTileEntityFix;
import pellaren.openmodularturrets.proxy.CommonProxy;
import pellaren.openmodularturrets.reference.Reference;
import pellaren.openmodularturrets.registry.ModEntities;
import pellaren.openmodularturrets.registry.TurretLoader;

/**
 * The mod's main class: it starts the config, the turret registry, the network and the content.
 */
@Mod(modid = Reference.MOD_ID, name = Reference.NAME, version = "1.12.2")
public class OMT {
    public static final Logger LOGGER = Reference.LOGGER;

    @Mod.Instance(Reference.MOD_ID)
    public static OMT instance;

    @SidedProxy(clientSide = "pellaren.openmodularturrets.proxy.ClientProxy",
            serverSide = "pellaren.openmodularturrets.proxy.CommonProxy")
    public static CommonProxy proxy;

    /** Forge reads the config right after this; an old file is brought up to date first. */
    public OMT() {
        ConfigMigration.migrate();
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        OMTConfig.validate();
        OMLibNetworkingHandler.init();
        TurretLoader.load(event.getAsmData(), event.getModConfigurationDirectory());
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        NetworkRegistry.INSTANCE.registerGuiHandler(this, proxy);
        DisposableAmmo.loadAllowList();
        ModEntities.registerProjectiles(this);
        // Saved tile entities older than data version 3 are renamed on load.
        ModFixs fixes = FMLCommonHandler.instance().getDataFixer().init(Reference.MOD_ID, 3);
        fixes.registerFix(FixTypes.BLOCK_ENTITY, new TENameFix());
        fixes.registerFix(FixTypes.BLOCK_ENTITY, new TurretTileEntityFix());
        fixes.registerFix(FixTypes.BLOCK_ENTITY, new GeneratorTileEntityFix());
        proxy.init();
        // The One Probe (asked over IMC, if present) and computers learn of turrets and bases; Waila and JEI
        // find the mod's plugins themselves.
        TOPCompatibility.register();
        if (Loader.isModLoaded("computercraft")) {
            TurretBasePeripheralProvider.register();
        }
    }
}
