/* Stand-in for Minecraft 1.12.2: a string NBT node. */
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    private final String data;

    public NBTTagString(String data) {
        // A null string is kept here; the game's constructor throws on null.
        this.data = data;
    }

    public String getString() {
        return data;
    }

    @Override public byte getId() { return 8; }
    @Override public NBTBase copy() { return this; }
    @Override public boolean isEmpty() { return data.isEmpty(); }

    @Override
    public String toString() {
        return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
