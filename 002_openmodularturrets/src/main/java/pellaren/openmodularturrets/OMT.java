package pellaren.openmodularturrets;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.Logger;

import pellaren.openmodularturrets.config.ConfigMigration;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.reference.Reference;

/**
 * The mod's main class: it starts the config, the turret registry and the content.
 */
@Mod(modid = Reference.MOD_ID, name = Reference.NAME, version = "1.12.2")
public class OMT {
    public static final Logger LOGGER = Reference.LOGGER;

    /** Forge reads the config right after this; an old file is brought up to date first. */
    public OMT() {
        ConfigMigration.migrate();
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        OMTConfig.validate();
    }
}
