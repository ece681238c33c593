/* Stand-in for Forge 1.12.2: ore dictionary names of item stacks, with Forge's name for the vanilla planks the mod's
   ammo list names. */
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.ItemStack;

public class OreDictionary {
    /** The metadata of a registered stack that matches any metadata. */
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    /** Names by id; the stacks of each name at the same index. */
    private static final List<String> NAMES = new ArrayList<>();
    private static final List<List<ItemStack>> STACKS = new ArrayList<>();

    static {
        // Forge names the vanilla content once the game has registered it.
        Bootstrap.register();
        registerOre("plankWood", new ItemStack(Blocks.PLANKS, 1, WILDCARD_VALUE));
    }

    /** The id of the name, given a new one the first time. */
    public static int getOreID(String name) {
        int id = NAMES.indexOf(name);
        if (id < 0) {
            NAMES.add(name);
            STACKS.add(new ArrayList<>());
            id = NAMES.size() - 1;
        }
        return id;
    }

    public static String getOreName(int id) {
        return NAMES.get(id);
    }

    /** The ids of every name the stack's item and metadata are registered under. */
    public static int[] getOreIDs(ItemStack stack) {
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < STACKS.size(); id++) {
            for (ItemStack ore : STACKS.get(id)) {
                if (ore.getItem() == stack.getItem()
                        && (ore.getMetadata() == WILDCARD_VALUE || ore.getMetadata() == stack.getMetadata())) {
                    ids.add(id);
                    break;
                }
            }
        }
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    public static void registerOre(String name, ItemStack ore) {
        STACKS.get(getOreID(name)).add(ore.copy());
    }
}
