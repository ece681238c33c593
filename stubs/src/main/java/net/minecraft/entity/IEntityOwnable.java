/* Stand-in for Minecraft 1.12.2: an entity a player may own. */
package net.minecraft.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IEntityOwnable {
    @Nullable
    UUID getOwnerId();
}
