package pellaren.openmodularturrets.config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

import pellaren.openmodularturrets.reference.Reference;

/**
 * Static ammo registry. Listed stacks are checked before ore dictionary names, and a result of 0
 * means the item is not ammo.
 */
public final class DisposableAmmo {

    private static final Map<ItemStack, Integer> stackMap = new HashMap<>();
    private static final Map<String, Integer> oreMap = new HashMap<>();

    private DisposableAmmo() {
    }

    /** How much damage the given stack is worth as ammo, or 0 if it is not listed. */
    public static int getDamage(ItemStack itemStack) {
        // The map is scanned rather than looked up by key, so matching follows func_77969_a, not
        // key equality.
        for (Map.Entry<ItemStack, Integer> entry : stackMap.entrySet()) {
            //A listed stack of count 2 matches its item with any metadata
            if (entry.getKey().func_77969_a(itemStack) || entry.getKey().func_190916_E() == 2 && itemStack.func_77973_b() == entry.getKey().func_77973_b()) {
                return entry.getValue();
            }
        }

        // Empty stacks skip the ore lookup. The first of the stack's ore IDs with a registered
        // name decides the damage.
        if (!oreMap.isEmpty() && !itemStack.func_190926_b()) {
            for (int oreid : OreDictionary.getOreIDs(itemStack)) {
                Integer oredamage;
                if ((oredamage = oreMap.get(OreDictionary.getOreName(oreid))) != null) {
                    return oredamage;
                }
            }
        }

        return 0;
    }

    public static void addOre(String oreName, int damage) {
        // The first damage registered for an ore name is kept.
        if (oreMap.containsKey(oreName)) {
            Reference.LOGGER.warn("Tried to add duplicate ore to ammo list: " + oreName);
        } else {
            oreMap.put(oreName, damage);
        }
    }

    public static void add(ItemStack itemStack, int damage) {
        // Duplicates are detected through getDamage. A stack already covered by an ore entry or a
        // count-2 entry is rejected, while one registered with damage 0 is not.
        if (getDamage(itemStack) > 0) {
            Reference.LOGGER.warn("Tried to add duplicate item to ammo list: " + itemStack.func_82833_r());
        } else {
            stackMap.put(itemStack, damage);
        }
    }

    /**
     * Registers each entry of the config's ammo allow list (see {@link AmmoListEntry}); call it once
     * the items are registered. Malformed entries and unknown items are warned about and skipped.
     */
    public static void loadAllowList() {
        for (String line : OMTConfig.GENERAL.stringAmmoAllowList) {
            try {
                AmmoListEntry entry = AmmoListEntry.parse(line);
                if (entry.oreName != null) {
                    addOre(entry.oreName, entry.damage);
                    continue;
                }
                ResourceLocation id = new ResourceLocation(entry.modId, entry.itemName);
                if (!ForgeRegistries.ITEMS.containsKey(id)) {
                    Reference.LOGGER.warn("Unknown item in ammo list: " + line);
                    continue;
                }
                // Without metadata the entry becomes a count-2 stack, which getDamage matches with any metadata.
                add(new ItemStack(ForgeRegistries.ITEMS.getValue(id), entry.meta < 0 ? 2 : 1, entry.meta), entry.damage);
            } catch (IllegalArgumentException e) {
                Reference.LOGGER.warn("Malformed ammo list entry '" + line + "': " + e.getMessage());
            }
        }
    }

    /** Forgets everything registered via {@link #add} and {@link #addOre}. */
    public static void clear() {
        stackMap.clear();
        oreMap.clear();
    }
}
