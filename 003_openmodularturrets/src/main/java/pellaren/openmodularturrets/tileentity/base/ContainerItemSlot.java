/*
 * Adapts one slot of a Forge IItemHandler to the ItemSlot interface. Every call re-reads the
 * slot's current stack through stack(), so an instance keeps no copy of the items and always
 * reflects the inventory as it is at that moment. Classification questions are handed to
 * ItemClassifier. extract is where items are actually removed.
 */
package pellaren.openmodularturrets.tileentity.base;

import java.util.Optional;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.turret.AmmoType;

/** {@link ItemSlot} over one {@link IItemHandler} slot. */
public final class ContainerItemSlot implements ItemSlot {

    private final IItemHandler inventory;
    private final int index;

    public ContainerItemSlot(IItemHandler inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    /**
     * Fetched on every call rather than cached, so a slot object stays correct after the inventory
     * changes underneath it.
     */
    private ItemStack stack() {
        return inventory.getStackInSlot(index);
    }

    @Override
    public int getCount() {
        return stack().func_190916_E();
    }

    @Override
    public boolean isAmmo(AmmoType type) {
        return ItemClassifier.isAmmo(stack(), type);
    }

    @Override
    public int getDisposableDamageBonus() {
        return ItemClassifier.getDisposableDamageBonus(stack());
    }

    @Override
    public boolean isReactorFuel(ReactorFuel fuel) {
        return ItemClassifier.isReactorFuel(stack(), fuel);
    }

    @Override
    public Optional<TurretBaseUpgradeType> getUpgrade() {
        return ItemClassifier.getUpgrade(stack());
    }

    @Override
    public Optional<AddonType> getAddon() {
        return ItemClassifier.getAddon(stack());
    }

    /**
     * A one-item copy of this slot's stack.
     */
    @Override
    public Object snapshot() {
        ItemStack copy = stack().func_77946_l();
        copy.func_190920_e(1);
        return copy;
    }

    @Override
    public int extract(int amount) {
        // A zero or negative amount returns 0 without calling the handler. Otherwise extractItem
        // runs with simulate false, so the items really leave the slot. The result is the returned
        // stack measured the same way getCount measures the slot, and it can be less than amount
        // when the slot holds fewer.
        return amount <= 0
                ? 0
                : inventory.extractItem(index, amount, false).func_190916_E();
    }
}
