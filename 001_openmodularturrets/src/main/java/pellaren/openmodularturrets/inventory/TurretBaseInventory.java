package pellaren.openmodularturrets.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import pellaren.openmodularturrets.core.base.BaseTier;
import pellaren.openmodularturrets.item.AddonItem;
import pellaren.openmodularturrets.item.TurretBaseUpgradeItem;
import pellaren.openmodularturrets.item.UpgradeItem;

import org.jetbrains.annotations.NotNull;

/**
 * The single item list behind a turret's GUI: 9 ammo slots, 2 addon slots and 2 upgrade
 * slots (slots beyond the base's tier are locked).
 */
public class TurretBaseInventory implements Container {

    public static final int SIZE = 13;
    public static final int AMMO_START = 0;
    public static final int AMMO_COUNT = 9;
    public static final int ADDON_START = 9;
    public static final int UPGRADE_START = 11;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
    private final Runnable onChange;
    private final StillValid stillValid;

    public TurretBaseInventory(Runnable onChange, StillValid stillValid) {
        this.onChange = onChange;
        this.stillValid = stillValid;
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
            return slot - ADDON_START < BaseTier.addonSlots(tier);
        }
        if (isUpgradeSlot(slot)) {
            return slot - UPGRADE_START < BaseTier.upgradeSlots(tier);
        }
        return isAmmoSlot(slot);
    }

    public static boolean mayPlace(int slot, ItemStack stack) {
        if (isAmmoSlot(slot)) {
            return AmmoRules.isValidAmmo(stack);
        }
        if (isAddonSlot(slot)) {
            return stack.m_41720_() instanceof AddonItem;
        }
        if (isUpgradeSlot(slot)) {
            return stack.m_41720_() instanceof TurretBaseUpgradeItem;
        }
        return false;
    }

    /** Per-stack slot limits: from the upgrade or addon type, otherwise the stack's max size. */
    public static int getSlotLimit(int slot, ItemStack stack) {
        if (isUpgradeSlot(slot) && stack.m_41720_() instanceof UpgradeItem upgrade) {
            return upgrade.getUpgradeType().maxPerSlot();
        }
        if (isAddonSlot(slot) && stack.m_41720_() instanceof AddonItem addon) {
            return addon.getAddonType().getMaxPerSlot();
        }
        return stack.m_41741_();
    }

    /** Live item list. */
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    public int m_6643_() {
        return SIZE;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public @NotNull ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public @NotNull ItemStack m_7407_(int slot, int amount) {
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    @Override
    public @NotNull ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return isAmmoSlot(slot) && AmmoRules.isValidAmmo(stack);
    }

    @Override
    public void m_6596_() {
        onChange.run();
    }

    @Override
    public boolean m_6542_(Player player) {
        return stillValid.test(player);
    }

    @Override
    public void m_6211_() {
        items.clear();
        m_6596_();
    }

    @FunctionalInterface
    public interface StillValid {
        boolean test(Player player);
    }
}
