/* Stand-in for Forge 1.12.2: ore dictionary names of item stacks, with Forge's names for the vanilla stand-in content. */
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Bootstrap;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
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
        registerOre("stickWood", Items.STICK);
        registerOre("stone", Blocks.STONE);
        registerOre("cobblestone", Blocks.COBBLESTONE);
        registerOre("obsidian", Blocks.OBSIDIAN);
        registerOre("blockGlass", Blocks.GLASS);
        registerOre("blockGlassColorless", Blocks.GLASS);
        registerOre("dustRedstone", Items.REDSTONE);
        registerOre("blockRedstone", Blocks.REDSTONE_BLOCK);
        registerOre("cropPotato", Items.POTATO);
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
        return id >= 0 && id < NAMES.size() ? NAMES.get(id) : "Unknown";
    }

    /** The ids of every name the stack's item and metadata are registered under. */
    public static int[] getOreIDs(ItemStack stack) {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("Stack can not be invalid!");
        }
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

    public static void registerOre(String name, Item item) {
        registerOre(name, new ItemStack(item));
    }

    public static void registerOre(String name, Block block) {
        registerOre(name, new ItemStack(block));
    }

    public static void registerOre(String name, ItemStack ore) {
        STACKS.get(getOreID(name)).add(ore.copy());
    }
}
