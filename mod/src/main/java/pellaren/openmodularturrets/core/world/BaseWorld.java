package pellaren.openmodularturrets.core.world;

import java.util.List;
import java.util.Optional;

import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.target.TargetEntity;

/**
 * What a turret base's rules need to know of the world around it.
 */
public interface BaseWorld {

    BlockPosition getPosition();

    /** The nine ammo slots, in slot order. */
    List<ItemSlot> getAmmoSlots();

    /** The two addon slots. */
    List<ItemSlot> getAddonSlots();

    /** The two upgrade slots. */
    List<ItemSlot> getUpgradeSlots();

    boolean canGenerateSolarPower();

    /** The living entities inside the box, spectators left out. */
    List<TargetEntity> getLivingEntities(Box box);

    Optional<TargetEntity> getEntity(int id);

    /** Whether nothing solid lies between the point and the target's eyes. */
    boolean hasLineOfSight(double fromX, double fromY, double fromZ, TargetEntity target);

    /** Tells a player that a turret is about to fire at them. */
    void warnPlayer(TargetEntity player);
}
