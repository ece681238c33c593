/* Stand-in for Forge 1.12.2: the first lifecycle step: config folder and annotation table. */
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.discovery.ASMDataTable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent extends FMLEvent {
    private final ASMDataTable asmData;
    private final File configDir;
    private final String modId;

    public FMLPreInitializationEvent(ASMDataTable asmData, File configDir, String modId) {
        this.asmData = asmData;
        this.configDir = configDir;
        this.modId = modId;
    }

    public ASMDataTable getAsmData() { return asmData; }
    public File getModConfigurationDirectory() { return configDir; }
    public File getSuggestedConfigurationFile() { return new File(configDir, modId + ".cfg"); }
    public Logger getModLog() { return LogManager.getLogger(modId); }
}
