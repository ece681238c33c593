/* Stand-in for Minecraft 1.12.2: an animal a player can tame, and then owns. */
package net.minecraft.entity.passive;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal implements IEntityOwnable {
    private UUID owner;

    public EntityTameable(World world) {
        super(world);
    }

    public void setOwnerId(@Nullable UUID owner) { this.owner = owner; }
    public boolean isTamed() { return owner != null; }
    @Override @Nullable public UUID getOwnerId() { return owner; }

    @Override
    @Nullable
    public Entity getOwner() {
        return owner == null ? null : world.playerEntities.stream().filter(p -> p.getUniqueID().equals(owner))
                .findFirst().orElse(null);
    }
}
