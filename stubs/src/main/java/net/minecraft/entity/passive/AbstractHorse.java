/* Stand-in for Minecraft 1.12.2: a horse, tamed or not, with or without an owner. */
package net.minecraft.entity.passive;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.world.World;

public abstract class AbstractHorse extends EntityAnimal implements IEntityOwnable {
    private boolean tame;
    private UUID owner;

    public AbstractHorse(World world) {
        super(world);
        setSize(1.4F, 1.6F);
    }

    public boolean isTame() { return tame; }
    public void setHorseTamed(boolean tame) { this.tame = tame; }
    public void setOwnerUniqueId(@Nullable UUID owner) { this.owner = owner; }
    @Override @Nullable public UUID getOwnerId() { return owner; }
    @Override @Nullable public Entity getOwner() { return null; }
}
