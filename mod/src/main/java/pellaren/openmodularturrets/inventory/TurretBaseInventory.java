/*
 * Holds a turret base's 13 item slots in three fixed ranges, ammo, addons and upgrades, and
 * decides per slot what may go in and how many fit. Placement needs two checks: the current tier,
 * read through the tier supplier on every call, must unlock the slot, and the item must suit the
 * slot's range. Every content change, and every finished ammo sort, runs the onChange callback
 * given by the owner. Ammo slot capacity comes from the ammoLimit operator, so the owner decides
 * how far ammo stacks may exceed the normal stack size.
 */
package pellaren.openmodularturrets.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntSupplier;
import java.util.function.IntUnaryOperator;

import net.minecraft.item.ItemStack;

import pellaren.omlib.inventory.LargeStackItemHandler;
import pellaren.openmodularturrets.core.base.BaseTier;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.storage.AmmoSort;
import pellaren.openmodularturrets.item.AddonMetaItem;
import pellaren.openmodularturrets.item.UpgradeMetaItem;
import pellaren.openmodularturrets.tileentity.base.ItemClassifier;

/**
 * The single item list behind a turret's GUI: 9 ammo slots, 2 addon slots and 2 upgrade
 * slots (slots beyond the base's tier are locked).
 */
public class TurretBaseInventory extends LargeStackItemHandler {

    /**
     * Indices 0–8 are ammo, 9–10 are addons and 11–12 are upgrades; SIZE must stay equal to
     * AMMO_COUNT plus the two addon and two upgrade slots.
     */
    public static final int SIZE = 13;
    public static final int AMMO_START = 0;
    public static final int AMMO_COUNT = 9;
    public static final int ADDON_START = 9;
    public static final int UPGRADE_START = 11;

    /**
     * Runs on each content change and after sortAmmo, which writes to the slots directly.
     */
    private final Runnable onChange;
    private final IntSupplier tier;
    private final IntUnaryOperator ammoLimit;

    /**
     * @param ammoLimit how many of an item one ammo slot holds, given its stack size
     */
    public TurretBaseInventory(Runnable onChange, IntSupplier tier, IntUnaryOperator ammoLimit) {
        super(SIZE);
        this.onChange = onChange;
        this.tier = tier;
        this.ammoLimit = ammoLimit;
    }

    public static boolean isAmmoSlot(int slot) {
        return slot >= AMMO_START && slot < AMMO_START + AMMO_COUNT;
    }

    public static boolean isAddonSlot(int slot) {
        return slot >= ADDON_START && slot < ADDON_START + 2;
    }

    public static boolean isUpgradeSlot(int slot) {
        return slot >= UPGRADE_START && slot < UPGRADE_START + 2;
    }

    /** Whether the slot is within this tier's addon/upgrade slot count; ammo slots are always usable. */
    public static boolean isSlotUsable(int slot, int tier) {
        if (isAddonSlot(slot)) {
            // Addon and upgrade slots unlock in order; for example, if BaseTier.addonSlots returns
            // 1, slot 9 gives 0 < 1 and is usable, while slot 10 gives 1 < 1 and stays locked.
            return slot - ADDON_START < BaseTier.addonSlots(tier);
        }
        if (isUpgradeSlot(slot)) {
            return slot - UPGRADE_START < BaseTier.upgradeSlots(tier);
        }
        // Any index outside the three ranges falls through to false here.
        return isAmmoSlot(slot);
    }

    public static boolean mayPlace(int slot, ItemStack stack) {
        if (isAmmoSlot(slot)) {
            return AmmoRules.isValidAmmo(stack);
        }
        if (isAddonSlot(slot)) {
            return stack.getItem() instanceof AddonMetaItem;
        }
        if (isUpgradeSlot(slot)) {
            return stack.getItem() instanceof UpgradeMetaItem;
        }
        return false;
    }

    /** Per-stack slot limits: from the upgrade or addon type, otherwise what an ammo slot holds. */
    @Override
    public int getSlotLimit(int slot, ItemStack stack) {
        // The type limit applies only when slot range and item type agree; an upgrade item checked
        // against an ammo slot falls through to the stack-size path below.
        Optional<TurretBaseUpgradeType> upgrade = ItemClassifier.getUpgrade(stack);
        if (isUpgradeSlot(slot) && upgrade.isPresent()) {
            return upgrade.get().maxPerSlot();
        }
        Optional<AddonType> addon = ItemClassifier.getAddon(stack);
        if (isAddonSlot(slot) && addon.isPresent()) {
            return addon.get().getMaxPerSlot();
        }
        int stackSize = super.getSlotLimit(slot, stack);
        // For ammo slots the base stack size goes through ammoLimit; an operator that multiplies
        // by 4, for instance, would turn 64 into 256.
        return isAmmoSlot(slot) ? ammoLimit.applyAsInt(stackSize) : stackSize;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // The tier is read live, so a tier change takes effect for the next insertion without
        // rebuilding the inventory.
        return isSlotUsable(slot, tier.getAsInt()) && mayPlace(slot, stack);
    }

    @Override
    protected void onContentsChanged(int slot) {
        onChange.run();
    }

    /** Sorts the ammo slots: kinds merged, ordered by namespace and name, each split by its slot limit. */
    public void sortAmmo() {
        // All nine ammo slots go in, empty ones included with count 0, so the sorter sees the full
        // slot range.
        List<AmmoSort.Stack<ItemStack>> stacks = new ArrayList<>();
        for (int slot = AMMO_START; slot < AMMO_START + AMMO_COUNT; slot++) {
            ItemStack stack = getStackInSlot(slot);
            stacks.add(new AmmoSort.Stack<>(stack, stack.getCount()));
        }
        AmmoSort.sort(stacks, AMMO_COUNT, new AmmoSort.Items<ItemStack>() {
            @Override
            public boolean isSameKind(ItemStack a, ItemStack b) {
                return a.isItemEqual(b) && ItemStack.areItemStackTagsEqual(a, b);
            }

            @Override
            public String registryName(ItemStack item) {
                return String.valueOf(item.getItem().getRegistryName());
            }

            @Override
            public String variantName(ItemStack item) {
                // Metadata is zero-padded so string order matches numeric order: 2 becomes "00002"
                // and sorts before 10 ("00010"), whereas unpadded "10" would come before "2".
                return String.format("%05d", item.getMetadata());
            }

            @Override
            public int slotLimit(ItemStack item) {
                // Any ammo index gives the same limit, so AMMO_START stands for every ammo slot.
                return getSlotLimit(AMMO_START, item);
            }
        }).ifPresent(sorted -> {
            for (int i = 0; i < AMMO_COUNT; i++) {
                // Slots past the end of the sorted list are cleared, and each kept entry is copied
                // and then given the count the sorter assigned.
                ItemStack stack = i < sorted.size() ? sorted.get(i).getItem().copy() : ItemStack.EMPTY;
                if (i < sorted.size()) {
                    stack.setCount(sorted.get(i).getCount());
                }
                this.stacks.set(AMMO_START + i, stack);
            }
            // The loop writes the stacks list without going through onContentsChanged, so the
            // change callback runs once here instead.
            onChange.run();
        });
    }
}
