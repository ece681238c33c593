package pellaren.openmodularturrets.inventory;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import pellaren.openmodularturrets.config.ConfigData;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.item.AmmoItem;
import pellaren.openmodularturrets.registry.TurretRegistry;

/** Single source of truth for what may be loaded into a turret as ammo. */
public final class AmmoRules {

    /** Vanilla items that stay accepted as ammo even when "useWhitelistForAmmo" is on. */
    private static final Set<Item> REACTOR_FUEL = Set.of(Items.f_42451_, Items.f_42153_);

    private AmmoRules() {}

    public static boolean isValidAmmo(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (!OMTConfig.get().general.useWhitelistForAmmo) {
            return true;
        }
        return REACTOR_FUEL.contains(stack.m_41720_())
                || stack.m_41720_() instanceof AmmoItem
                || TurretRegistry.isAnyAmmo(stack);
    }

    /**
     * Damage bonus for a disposable ammo item: the exact item entry wins over the first
     * matching tag; unlisted disposable ammo deals base damage.
     */
    public static int getDisposableAmmoDamageBonus(ItemStack stack) {
        final ConfigData.General general = OMTConfig.get().general;
        final Integer exact = general.ammoItemDamageBonus()
                .get(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
        if (exact != null) {
            return exact;
        }
        for (final Map.Entry<TagKey<Item>, Integer> entry : general.ammoTagDamageBonus().entrySet()) {
            if (stack.m_204117_(entry.getKey())) {
                return entry.getValue();
            }
        }
        return 0;
    }
}
