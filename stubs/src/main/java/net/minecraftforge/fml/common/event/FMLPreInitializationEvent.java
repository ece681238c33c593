/* Stand-in for Forge 1.12.2: the first lifecycle step: config folder and annotation table. */
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.discovery.ASMDataTable;

public class FMLPreInitializationEvent {
    private final ASMDataTable asmData;
    private final File configDir;

    public FMLPreInitializationEvent(ASMDataTable asmData, File configDir) {
        this.asmData = asmData;
        this.configDir = configDir;
    }

    public ASMDataTable getAsmData() { return asmData; }
    public File getModConfigurationDirectory() { return configDir; }
}
