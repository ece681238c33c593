package pellaren.openmodularturrets.inventory;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pellaren.openmodularturrets.config.OMTConfig;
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
        // Reactor fuel, redstone and its block, stays accepted even when "useWhitelistForAmmo" is on.
        return stack.getItem() == Items.REDSTONE || stack.getItem() == Item.getItemFromBlock(Blocks.REDSTONE_BLOCK)
                || TurretRegistry.isAnyAmmo(stack);
    }
}
