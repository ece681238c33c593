/*
 * Exposes one fixed slot of an item handler through the ItemSlot interface. It rereads the slot's
 * stack on every call, so answers track the inventory's current contents. Classification questions
 * pass that stack to ItemClassifier, and only snapshot and extract produce a copy or change the
 * inventory.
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

/**
 * A live view of one slot of a turret base's IItemHandler.
 */
public final class ContainerItemSlot implements ItemSlot {

    private final IItemHandler inventory;
    private final int index;

    public ContainerItemSlot(final IItemHandler inventory, final int index) {
        this.inventory = inventory;
        this.index = index;
    }

    /**
     * The stack is read afresh each time rather than cached, so a slot that is emptied or refilled
     * between calls is seen at once.
     */
    private ItemStack stack() {
        return inventory.getStackInSlot(index);
    }

    @Override
    public int getCount() {
        return stack().getCount();
    }

    @Override
    public boolean isAmmo(final AmmoType type) {
        return ItemClassifier.isAmmo(stack(), type);
    }

    @Override
    public int getDisposableDamageBonus() {
        return ItemClassifier.getDisposableDamageBonus(stack());
    }

    @Override
    public boolean isReactorFuel(final ReactorFuel fuel) {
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
     * Returns a one-item copy, so the caller gets a sample of the item kind that later changes to
     * the slot do not touch.
     */
    @Override
    public Object snapshot() {
        final ItemStack copy = stack().copy();
        copy.setCount(1);
        return copy;
    }

    /**
     * A count of zero or less returns 0 without touching the inventory. Otherwise items are really
     * removed, because simulate is false. The result is how many came out, which can be fewer than
     * asked: 5 asked from a slot of 3 gives 3.
     */
    @Override
    public int extract(final int count) {
        if (count <= 0) { return 0; }
        return inventory.extractItem(index, count, false).getCount();
    }
}
