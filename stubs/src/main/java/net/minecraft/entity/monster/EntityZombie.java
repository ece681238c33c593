/* Stand-in for Minecraft 1.12.2: a zombie, the monster the tests set against turrets. */
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie(World world) {
        super(world);
        setSize(0.6F, 1.95F);
        setArmorValue(2);
    }

    @Override
    public String getName() {
        return "Zombie";
    }
}
