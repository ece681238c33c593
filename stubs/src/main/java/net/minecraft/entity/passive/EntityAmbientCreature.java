/* Stand-in for Minecraft 1.12.2: an ambient creature such as a bat. */
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public abstract class EntityAmbientCreature extends EntityLivingBase {
    public EntityAmbientCreature(World world) {
        super(world);
    }
}
