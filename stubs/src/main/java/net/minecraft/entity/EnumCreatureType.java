/* Stand-in for Minecraft 1.12.2: creature kinds, by the marker interface their classes carry. */
package net.minecraft.entity;

import net.minecraft.entity.monster.IMob;

public enum EnumCreatureType {
    MONSTER(IMob.class), AMBIENT(net.minecraft.entity.passive.EntityAmbientCreature.class);

    private final Class<?> creatureClass;

    EnumCreatureType(Class<?> creatureClass) {
        this.creatureClass = creatureClass;
    }

    public Class<?> getCreatureClass() {
        return creatureClass;
    }
}
