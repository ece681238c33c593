/*
 * Answers item questions for turret base inventories by inspecting a single ItemStack, with no
 * state beyond two fixed lookup tables. An empty stack answers no in every method: false, a zero
 * bonus, or an empty Optional. Ammo matching is handed to the ammo registered for the type in
 * TurretRegistry, and the disposable bonus is handed to DisposableAmmo. Reactor fuel compares the
 * item against redstone dust or the redstone block.
 */
package pellaren.openmodularturrets.tileentity.base;

import java.util.Optional;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pellaren.openmodularturrets.config.DisposableAmmo;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.item.AddonMetaItem;
import pellaren.openmodularturrets.item.UpgradeMetaItem;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * Stateless item classification for turret base inventories — the one place
 * that touches concrete Minecraft items.
 *
 * <p>The upgrade and addon lookups go via item meta. A meta index with no
 * matching enum entry yields no upgrade or addon.</p>
 */
public final class ItemClassifier {

    /**
     * Index = the meta of {@code UpgradeMetaItem}.
     */
    private static final TurretBaseUpgradeType[] UPGRADE_BY_META = {
            TurretBaseUpgradeType.ACCURACY,
            TurretBaseUpgradeType.EFFICIENCY,
            TurretBaseUpgradeType.FIRE_RATE,
            TurretBaseUpgradeType.RANGE,
            TurretBaseUpgradeType.SCATTERSHOT,
            TurretBaseUpgradeType.CREATIVE
    };

    private ItemClassifier() {
    }

    /**
     * False when the stack is empty or no ammo is registered for the type; otherwise the
     * registered ammo decides.
     */
    public static boolean isAmmo(final ItemStack stack, final AmmoType type) {
        return !stack.isEmpty() && TurretRegistry.ammo(type).map(ammo -> ammo.matches(stack)).orElse(false);
    }

    public static int getDisposableDamageBonus(final ItemStack stack) {
        return stack.isEmpty() ? 0 : DisposableAmmo.getDamage(stack);
    }

    /**
     * Fuel values other than the two redstone cases fall through to default and never match.
     */
    public static boolean isReactorFuel(final ItemStack stack, final ReactorFuel fuel) {
        if (stack.isEmpty()) {
            return false;
        }
        switch (fuel) {
            case REDSTONE:
                return stack.getItem() == Items.REDSTONE;
            case REDSTONE_BLOCK:
                return stack.getItem() == Item.getItemFromBlock(Blocks.REDSTONE_BLOCK);
            default:
                return false;
        }
    }

    /**
     * The meta indexes UPGRADE_BY_META directly, so meta 2 gives FIRE_RATE. Any meta below 0, or 6
     * and above, gives empty instead of an array bounds error.
     */
    public static Optional<TurretBaseUpgradeType> getUpgrade(final ItemStack stack) {
        if (stack.isEmpty() || !(stack.getItem() instanceof UpgradeMetaItem)) {
            return Optional.empty();
        }
        final int meta = stack.getMetadata();
        return meta >= 0 && meta < UPGRADE_BY_META.length ? Optional.of(UPGRADE_BY_META[meta]) : Optional.empty();
    }

    /**
     * Index = the meta of {@code AddonMetaItem}. {@code null} marks a meta
     * that carries no addon.
     */
    private static final AddonType[] ADDON_BY_META = {
            AddonType.CONCEALER,
            AddonType.DAMAGE_AMP,
            null,
            AddonType.RECYCLER,
            AddonType.REDSTONE_REACTOR,
            AddonType.SERIAL_PORT,
            AddonType.SOLAR_PANEL,
            AddonType.FAKE_DROPS
    };

    /**
     * Uses ofNullable, so the null at index 2 comes out empty just like an out-of-range meta: meta
     * 3 gives RECYCLER, while meta 2 or meta 8 gives empty.
     */
    public static Optional<AddonType> getAddon(final ItemStack stack) {
        if (stack.isEmpty() || !(stack.getItem() instanceof AddonMetaItem)) {
            return Optional.empty();
        }
        final int meta = stack.getMetadata();
        return meta >= 0 && meta < ADDON_BY_META.length ? Optional.ofNullable(ADDON_BY_META[meta]) : Optional.empty();
    }
}
