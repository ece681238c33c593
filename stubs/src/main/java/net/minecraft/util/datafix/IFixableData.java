/* Stand-in for Minecraft 1.12.2: one step that rewrites old saved data. */
package net.minecraft.util.datafix;

import net.minecraft.nbt.NBTTagCompound;

public interface IFixableData {
    int func_188216_a();

    NBTTagCompound func_188217_a(NBTTagCompound compound);

    default int getFixVersion() { return func_188216_a(); }

    default NBTTagCompound fixTagCompound(NBTTagCompound compound) { return func_188217_a(compound); }
}
