/* Stand-in for Forge 1.12.2: a loaded mod. */
package net.minecraftforge.fml.common;

/**
 * An interface in Forge; here a plain class.
 */
public class ModContainer {
    private final String modId;
    private final String name;
    private final Object mod;

    public ModContainer(String modId, String name, Object mod) {
        this.modId = modId;
        this.name = name;
        this.mod = mod;
    }

    public String getModId() { return modId; }
    public String getName() { return name; }
    public Object getMod() { return mod; }
}
