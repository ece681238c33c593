/* Stand-in for Minecraft 1.12.2: a numeric NBT node (byte, short, int, long, float, double). */
package net.minecraft.nbt;

public class NBTPrimitive extends NBTBase {
    private final byte id;
    private final Number value;

    NBTPrimitive(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    @Override public byte getId() { return id; }
    /**
     * Returns this same node, unlike the game, which makes a new node.
     */
    @Override public NBTBase copy() { return this; }
    public long getLong() { return value.longValue(); }
    public int getInt() { return value.intValue(); }
    public short getShort() { return value.shortValue(); }
    public byte getByte() { return value.byteValue(); }
    public double getDouble() { return value.doubleValue(); }
    public float getFloat() { return value.floatValue(); }

    @Override
    public String toString() {
        return value + (id == 1 ? "b" : id == 2 ? "s" : id == 4 ? "L" : id == 5 ? "f" : id == 6 ? "d" : "");
    }
}
