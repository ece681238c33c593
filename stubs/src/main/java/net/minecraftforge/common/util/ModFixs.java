/* Stand-in for Forge 1.12.2: one mod's data fixes, applied to data saved before their versions. */
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.datafix.IFixType;
import net.minecraft.util.datafix.IFixableData;

public class ModFixs {
    final String mod;
    final int version;
    private final Map<IFixType, List<IFixableData>> fixes = new HashMap<>();

    ModFixs(String mod, int version) {
        this.mod = mod;
        this.version = version;
    }

    public void registerFix(IFixType type, IFixableData fixer) {
        if (fixer.getFixVersion() > version) {
            throw new IllegalArgumentException("Fix " + fixer + " is newer than " + mod + "'s data version " + version);
        }
        List<IFixableData> list = fixes.computeIfAbsent(type, k -> new ArrayList<>());
        list.add(fixer);
        list.sort(Comparator.comparingInt(IFixableData::getFixVersion));
    }

    /** Runs, in version order, the fixes newer than the version the data was saved at. */
    NBTTagCompound process(IFixType type, NBTTagCompound compound, int savedVersion) {
        for (IFixableData fix : fixes.getOrDefault(type, List.of())) {
            if (fix.getFixVersion() > savedVersion) {
                compound = fix.fixTagCompound(compound);
            }
        }
        return compound;
    }
}
