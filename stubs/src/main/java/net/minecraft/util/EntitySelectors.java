/* Stand-in for Minecraft 1.12.2: common entity filters. */
package net.minecraft.util;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;

public final class EntitySelectors {
    /**
     * A java.util.function.Predicate here; vanilla's is Guava's.
     */
    public static final Predicate<Entity> NOT_SPECTATING = entity -> !entity.isSpectator();

    private EntitySelectors() {
    }
}
