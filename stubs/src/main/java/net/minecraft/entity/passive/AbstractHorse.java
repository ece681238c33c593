/* Stand-in for Minecraft 1.12.2: a horse, tamed or not, with or without an owner; the stand-in makes none. */
package net.minecraft.entity.passive;

import net.minecraft.entity.IEntityOwnable;
import net.minecraft.world.World;

public abstract class AbstractHorse extends EntityAnimal implements IEntityOwnable {
    public AbstractHorse(World world) {
        super(world);
    }

    public abstract boolean isTame();
}
