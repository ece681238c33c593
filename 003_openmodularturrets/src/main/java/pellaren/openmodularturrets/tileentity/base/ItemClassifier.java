package pellaren.openmodularturrets.tileentity.base;

import java.util.Optional;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pellaren.openmodularturrets.api.AmmoDefinition;
import pellaren.openmodularturrets.config.DisposableAmmo;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.item.AddonMetaItem;
import pellaren.openmodularturrets.item.UpgradeMetaItem;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * Classification helpers for item stacks, used by {@link ContainerItemSlot}. All of these tolerate an empty
 * stack.
 */
public final class ItemClassifier {

    // Upgrade type per UpgradeMetaItem metadata.
    private static final TurretBaseUpgradeType[] UPGRADE_BY_META = {TurretBaseUpgradeType.ACCURACY,
            TurretBaseUpgradeType.EFFICIENCY, TurretBaseUpgradeType.FIRE_RATE, TurretBaseUpgradeType.RANGE,
            TurretBaseUpgradeType.SCATTERSHOT, TurretBaseUpgradeType.CREATIVE};

    private ItemClassifier() {
    }

    /**
     * Whether {@code stack} is ammunition of {@code type}, per the registered {@link AmmoDefinition}.
     * A {@code type} nothing is registered for is classified "not ammo".
     */
    public static boolean isAmmo(ItemStack stack, AmmoType type) {
        return !stack.func_190926_b()
                && TurretRegistry.ammo(type).map(ammo -> ammo.matches(stack)).orElse(false);
    }

    /** Damage added by one unit of the disposable item, or 0 if the stack is empty. */
    public static int getDisposableDamageBonus(ItemStack stack) {
        return stack.func_190926_b() ? 0 : DisposableAmmo.getDamage(stack);
    }

    /** Whether {@code stack} is a unit of {@code fuel} (redstone or a redstone block). */
    public static boolean isReactorFuel(ItemStack stack, ReactorFuel fuel) {
        if (stack.func_190926_b()) {
            return false;
        }
        switch (fuel) {
            case REDSTONE:
                return stack.func_77973_b() == Items.field_151137_ax;
            case REDSTONE_BLOCK:
                return stack.func_77973_b() == Item.func_150898_a(Blocks.field_150451_bX);
            default:
                return false;
        }
    }

    public static Optional<TurretBaseUpgradeType> getUpgrade(ItemStack stack) {
        if (!stack.func_190926_b() && stack.func_77973_b() instanceof UpgradeMetaItem) {
            int meta = stack.func_77960_j();
            return meta >= 0 && meta < UPGRADE_BY_META.length ? Optional.of(UPGRADE_BY_META[meta]) : Optional.empty();
        }
        return Optional.empty();
    }

    // Addon type per AddonMetaItem metadata; metadata 2 is no addon.
    private static final AddonType[] ADDON_BY_META = {AddonType.CONCEALER, AddonType.DAMAGE_AMP, null,
            AddonType.RECYCLER, AddonType.REDSTONE_REACTOR, AddonType.SERIAL_PORT, AddonType.SOLAR_PANEL,
            AddonType.FAKE_DROPS};

    /**
     * The addon a stack is, keyed off its metadata.
     */
    public static Optional<AddonType> getAddon(ItemStack stack) {
        if (!stack.func_190926_b() && stack.func_77973_b() instanceof AddonMetaItem) {
            int meta = stack.func_77960_j();
            return meta >= 0 && meta < ADDON_BY_META.length ? Optional.ofNullable(ADDON_BY_META[meta])
                    : Optional.empty();
        }
        return Optional.empty();
    }
}
