/* Stand-in for Minecraft 1.12.2: a compound NBT node, names to nodes; missing keys read as 0, "" or empty. */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
    /**
     * Entries keep insertion order, so iteration and toString follow the order keys were set; the
     * game's compound uses a hash map, whose order is not insertion order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    @Override public byte getId() { return 10; }
    @Override public boolean isEmpty() { return tags.isEmpty(); }

    public void setTag(String key, NBTBase value) { tags.put(key, value); }
    public void setByte(String key, byte value) { tags.put(key, new NBTPrimitive((byte) 1, value)); }
    public void setShort(String key, short value) { tags.put(key, new NBTPrimitive((byte) 2, value)); }
    public void setInteger(String key, int value) { tags.put(key, new NBTPrimitive((byte) 3, value)); }
    public void setLong(String key, long value) { tags.put(key, new NBTPrimitive((byte) 4, value)); }
    public void setFloat(String key, float value) { tags.put(key, new NBTPrimitive((byte) 5, value)); }
    public void setDouble(String key, double value) { tags.put(key, new NBTPrimitive((byte) 6, value)); }
    public void setString(String key, String value) { tags.put(key, new NBTTagString(value)); }
    public void func_74778_a(String key, String value) { setString(key, value); }
    public void setBoolean(String key, boolean value) { setByte(key, (byte) (value ? 1 : 0)); }

    public void setUniqueId(String key, UUID value) {
        setLong(key + "Most", value.getMostSignificantBits());
        setLong(key + "Least", value.getLeastSignificantBits());
    }

    public UUID getUniqueId(String key) {
        return new UUID(getLong(key + "Most"), getLong(key + "Least"));
    }

    public boolean hasUniqueId(String key) {
        return hasKey(key + "Most", 99) && hasKey(key + "Least", 99);
    }

    public byte getTagId(String key) {
        NBTBase tag = tags.get(key);
        return tag == null ? 0 : tag.getId();
    }

    public boolean hasKey(String key) { return tags.containsKey(key); }

    /** Type 99 matches any number. */
    public boolean hasKey(String key, int type) {
        int id = getTagId(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private NBTPrimitive number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : new NBTPrimitive((byte) 3, 0);
    }

    public byte getByte(String key) { return number(key).getByte(); }
    public short getShort(String key) { return number(key).getShort(); }
    public int getInteger(String key) { return number(key).getInt(); }
    public long getLong(String key) { return number(key).getLong(); }
    public float getFloat(String key) { return number(key).getFloat(); }
    public double getDouble(String key) { return number(key).getDouble(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public String getString(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).getString() : "";
    }

    public String func_74779_i(String key) { return getString(key); }

    public NBTTagCompound getCompoundTag(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList getTagList(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag instanceof NBTTagList list && (list.tagCount() == 0 || list.getTagType() == type)) {
            return list;
        }
        return new NBTTagList();
    }

    /** Copies the other compound's entries in, merging nested compounds. */
    public void merge(NBTTagCompound other) {
        for (Map.Entry<String, NBTBase> entry : other.tags.entrySet()) {
            NBTBase mine = tags.get(entry.getKey());
            if (entry.getValue() instanceof NBTTagCompound theirs && mine instanceof NBTTagCompound compound) {
                compound.merge(theirs);
            } else {
                tags.put(entry.getKey(), entry.getValue().copy());
            }
        }
    }

    public void func_179237_a(NBTTagCompound other) { merge(other); }

    @Override
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        // Keys are written bare here; the game quotes a key that holds characters outside its
        // plain set.
        tags.forEach((key, value) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(value));
        return out.append('}').toString();
    }
}
