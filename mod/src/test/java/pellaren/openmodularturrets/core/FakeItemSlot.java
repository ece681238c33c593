/*
 * An ItemSlot for core logic tests whose kind decides what it counts as: ammo when it equals an
 * AmmoType, an upgrade or addon when it is one of those types, and reactor fuel when it is that
 * fuel and not empty. Tests read and set count directly to see what the logic took.
 */
package pellaren.openmodularturrets.core;

import java.util.Optional;

import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.turret.AmmoType;

/** A slot of {@code count} items of one kind: an AmmoType, an upgrade, an addon, a reactor fuel or any other object. */
public class FakeItemSlot implements ItemSlot {
    public final Object kind;
    public int count;
    public int disposableBonus;

    public FakeItemSlot(Object kind, int count) {
        this.kind = kind;
        this.count = count;
    }

    @Override public int getCount() { return count; }
    /**
     * Uses equals on the kind, so a String kind never matches an AmmoType.
     */
    @Override public boolean isAmmo(AmmoType type) { return type.equals(kind); }
    @Override public int getDisposableDamageBonus() { return disposableBonus; }
    /**
     * Compares by identity, and an empty slot never counts as fuel.
     */
    @Override public boolean isReactorFuel(ReactorFuel fuel) { return count > 0 && fuel == kind; }
    /**
     * The snapshot is the kind itself.
     */
    @Override public Object snapshot() { return kind; }

    @Override
    public Optional<TurretBaseUpgradeType> getUpgrade() {
        return kind instanceof TurretBaseUpgradeType upgrade ? Optional.of(upgrade) : Optional.empty();
    }

    @Override
    public Optional<AddonType> getAddon() {
        return kind instanceof AddonType addon ? Optional.of(addon) : Optional.empty();
    }

    @Override
    public int extract(int wanted) {
        // Takes at most what the slot holds and never a negative amount: count 3 with wanted 5
        // takes 3 and leaves 0, and wanted -1 takes 0.
        int taken = Math.max(0, Math.min(wanted, count));
        count -= taken;
        return taken;
    }
}
