package pellaren.openmodularturrets.core.item;

import java.util.Optional;

import pellaren.openmodularturrets.core.turret.AmmoType;

/**
 * A live view of one inventory slot: every call reads the slot as it is now.
 */
public interface ItemSlot {

    int getCount();

    boolean isAmmo(AmmoType type);

    /** The damage a disposable-ammo item adds, 0 for anything else. */
    int getDisposableDamageBonus();

    boolean isReactorFuel(ReactorFuel fuel);

    Optional<TurretBaseUpgradeType> getUpgrade();

    Optional<AddonType> getAddon();

    /** A copy of one item of the slot, telling what kind of item it holds. */
    Object snapshot();

    /** Really removes up to {@code count} items and returns how many were taken. */
    int extract(int count);
}
