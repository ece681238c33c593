/* Stand-in for Forge 1.12.2: the mods' data fixers; a saved tag carries each mod's data version under
   ForgeDataVersion. */
package net.minecraftforge.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.datafix.IFixType;

public class CompoundDataFixer {
    private final Map<String, ModFixs> mods = new LinkedHashMap<>();

    public ModFixs init(String modId, int version) {
        return mods.computeIfAbsent(modId, id -> new ModFixs(id, version));
    }

    /** Brings saved data up to every mod's current version and stamps it. */
    public NBTTagCompound process(IFixType type, NBTTagCompound compound) {
        NBTTagCompound versions = compound.getCompoundTag("ForgeDataVersion");
        for (ModFixs fixes : mods.values()) {
            int saved = versions.hasKey(fixes.mod) ? versions.getInteger(fixes.mod) : -1;
            compound = fixes.process(type, compound, saved);
            versions.setInteger(fixes.mod, fixes.version);
        }
        compound.setTag("ForgeDataVersion", versions);
        return compound;
    }
}
