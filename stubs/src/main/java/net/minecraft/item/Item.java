/* Stand-in for Minecraft 1.12.2 and Forge: an item kind and its hooks. */
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    private static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    protected int maxStackSize = 64;
    private String translationKey = "null";
    private Item containerItem;
    private net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer itemRenderer;

    public static Item getItemFromBlock(Block block) {
        Item item = BLOCK_TO_ITEM.get(block);
        return item == null ? net.minecraft.init.Items.AIR : item;
    }

    /** Called when an item block is made, as vanilla's block-to-item table is filled. */
    public static void registerItemBlock(Block block, Item item) {
        BLOCK_TO_ITEM.put(block, item);
    }

    public Item setMaxStackSize(int size) {
        maxStackSize = size;
        return this;
    }

    public int getItemStackLimit() { return maxStackSize; }
    public int getItemStackLimit(ItemStack stack) { return getItemStackLimit(); }

    /**
     * The flag is ignored here, while vanilla stores it for getHasSubtypes.
     */
    public Item setHasSubtypes(boolean subtypes) { return this; }
    public int getMetadata(int damage) { return 0; }

    public Item setTranslationKey(String key) {
        translationKey = key;
        return this;
    }

    public String getTranslationKey() { return "item." + translationKey; }
    public String getTranslationKey(ItemStack stack) { return getTranslationKey(); }

    public String getItemStackDisplayName(ItemStack stack) {
        return net.minecraft.util.text.translation.I18n.translateToLocal(getTranslationKey(stack) + ".name").trim();
    }

    /** Forge: the renderer that draws the item, when it has one of its own. */
    public void setTileEntityItemStackRenderer(net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer renderer) {
        itemRenderer = renderer;
    }

    public net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer getTileEntityItemStackRenderer() {
        // Null when none was set, while Forge falls back to the shared
        // TileEntityItemStackRenderer.instance.
        return itemRenderer;
    }

    public Item setContainerItem(Item container) {
        containerItem = container;
        return this;
    }

    public boolean hasContainerItem(ItemStack stack) { return containerItem != null; }

    public ItemStack getContainerItem(ItemStack stack) {
        return containerItem == null ? ItemStack.EMPTY : new ItemStack(containerItem);
    }

    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player,
                               @Nullable IBlockState blockState) {
        // Always -1 here, while Forge returns the level set through setHarvestLevel for that tool
        // class.
        return -1;
    }

    public float getDestroySpeed(ItemStack stack, IBlockState state) { return 1.0F; }

    public EnumActionResult onItemUse(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing,
                                      float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    /** Forge: runs before the block is activated; PASS lets the click go on to the block. */
    public EnumActionResult onItemUseFirst(EntityPlayer player, World world, BlockPos pos, EnumFacing side, float hitX,
                                           float hitY, float hitZ, EnumHand hand) {
        return EnumActionResult.PASS;
    }

    public void addInformation(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
    }

    @Override
    public String toString() {
        return "Item{" + getRegistryName() + "}";
    }
}
