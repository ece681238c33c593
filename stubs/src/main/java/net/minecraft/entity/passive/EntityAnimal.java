/* Stand-in for Minecraft 1.12.2: a passive animal. */
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public abstract class EntityAnimal extends EntityLivingBase {
    public EntityAnimal(World world) {
        super(world);
    }
}
