package pellaren.openmodularturrets;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.Logger;

import pellaren.openmodularturrets.reference.Reference;

/**
 * The mod's main class.
 */
@Mod(modid = Reference.MOD_ID, name = Reference.NAME, version = "1.12.2")
public class OMT {
    public static final Logger LOGGER = Reference.LOGGER;
}
