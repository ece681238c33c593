/* Stand-in for Minecraft 1.12.2: a list of NBT nodes of one type. */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private final List<NBTBase> tags = new ArrayList<>();
    private byte tagType;

    public void appendTag(NBTBase tag) {
        if (tagType == 0) {
            tagType = tag.getId();
        } else if (tagType != tag.getId()) {
            return;
        }
        tags.add(tag);
    }

    /**
     * An index out of range gives an empty compound here, unlike the game, which gives an end tag.
     */
    public NBTBase get(int index) { return index >= 0 && index < tags.size() ? tags.get(index) : new NBTTagCompound(); }
    public NBTTagCompound getCompoundTagAt(int i) {
        NBTBase tag = get(i);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }
    public int tagCount() { return tags.size(); }
    public int getTagType() { return tagType; }
    @Override public boolean isEmpty() { return tags.isEmpty(); }
    @Override public byte getId() { return 9; }
    @Override public Iterator<NBTBase> iterator() { return tags.iterator(); }

    @Override
    public NBTTagList copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : tags) {
            copy.appendTag(tag.copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
