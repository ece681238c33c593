/* Stand-in for Forge 1.12.2: a loaded mod. */
package net.minecraftforge.fml.common;

public class ModContainer {
    private final String modId;
    private final String name;
    private final String version;
    private final Object mod;

    public ModContainer(String modId, String name, String version, Object mod) {
        this.modId = modId;
        this.name = name;
        this.version = version;
        this.mod = mod;
    }

    public String getModId() { return modId; }
    public String getName() { return name; }
    public String getVersion() { return version; }
    public Object getMod() { return mod; }

    @Override
    public String toString() {
        return modId;
    }
}
