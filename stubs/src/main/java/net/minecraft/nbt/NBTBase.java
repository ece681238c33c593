/* Stand-in for Minecraft 1.12.2: a node of the NBT tree. */
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract byte getId();

    public abstract NBTBase copy();

    public boolean isEmpty() {
        return false;
    }

    /**
     * Compares the text form too; vanilla's base checks only ids.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NBTBase && ((NBTBase) o).getId() == getId() && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
