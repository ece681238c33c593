/* Stand-in for Minecraft 1.12.2: the vanilla items the mod and its tests use. */
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class Items {
    public static final Item AIR = item("air", new ItemBlock(Blocks.AIR));
    public static final Item REDSTONE = item("redstone", new Item());
    public static final Item POTATO = item("potato", new Item());
    public static final Item POISONOUS_POTATO = item("poisonous_potato", new Item());
    public static final Item COAL = item("coal", new Item());
    public static final Item STICK = item("stick", new Item());
    public static final Item ARROW = item("arrow", new Item());
    public static final Item BUCKET = item("bucket", new Item().setMaxStackSize(16));
    public static final Item LAVA_BUCKET = item("lava_bucket", new Item().setMaxStackSize(1).setContainerItem(BUCKET));
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", new Item() {
        @Override
        public int getHarvestLevel(net.minecraft.item.ItemStack stack, String tool, net.minecraft.entity.player.EntityPlayer player,
                                   net.minecraft.block.state.IBlockState state) {
            return "pickaxe".equals(tool) ? 3 : -1;
        }

        @Override
        public float getDestroySpeed(net.minecraft.item.ItemStack stack, net.minecraft.block.state.IBlockState state) {
            // Every state gives 8.0 here, while vanilla gives that only for blocks the pickaxe is
            // effective on and 1.0 otherwise.
            return 8.0F;
        }
    }.setMaxStackSize(1));

    private static Item item(String name, Item item) {
        item.setTranslationKey(name);
        return item.setRegistryName("minecraft", name);
    }
}
