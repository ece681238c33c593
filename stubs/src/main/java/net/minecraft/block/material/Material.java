/* Stand-in for Minecraft 1.12.2: what a block is made of. */
package net.minecraft.block.material;

/**
 * Minecraft's constructor takes a map colour; this stub's takes solidity and replaceability
 * instead.
 */
public class Material {
    public static final Material AIR = new Material(false, true);
    public static final Material ROCK = new Material(true, false);
    public static final Material IRON = new Material(true, false);
    public static final Material field_151573_f = IRON;
    public static final Material WOOD = new Material(true, false);
    public static final Material GLASS = new Material(true, false);

    private final boolean solid;
    private final boolean replaceable;

    /**
     * Minecraft's constructor takes a map colour; this stub's takes solidity and replaceability
     * instead.
     */
    public Material(boolean solid, boolean replaceable) {
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public boolean isSolid() { return solid; }
    public boolean blocksMovement() { return solid; }
    public boolean isReplaceable() { return replaceable; }
}
