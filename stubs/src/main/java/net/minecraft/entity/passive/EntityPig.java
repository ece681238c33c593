/* Stand-in for Minecraft 1.12.2: a pig, the animal of the tests. */
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityPig extends EntityAnimal {
    public EntityPig(World world) {
        super(world);
        setSize(0.9F, 0.9F);
        setMaxHealth(10.0F);
        setHealth(10.0F);
    }

    @Override
    public String getName() {
        return "Pig";
    }
}
