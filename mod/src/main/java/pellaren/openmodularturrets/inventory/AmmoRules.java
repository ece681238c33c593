package pellaren.openmodularturrets.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.tileentity.base.ItemClassifier;
import pellaren.openmodularturrets.turret.TurretRegistry;

/** Single source of truth for what may be loaded into a turret as ammo. */
public final class AmmoRules {

    private AmmoRules() {}

    public static boolean isValidAmmo(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (!OMTConfig.GENERAL.useWhitelistForAmmo) {
            return true;
        }
        // Reactor fuel stays accepted even when "useWhitelistForAmmo" is on.
        return Arrays.stream(ReactorFuel.values()).anyMatch(fuel -> ItemClassifier.isReactorFuel(stack, fuel))
                || TurretRegistry.isAnyAmmo(stack);
    }
}
