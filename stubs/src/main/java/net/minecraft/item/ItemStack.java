/* Stand-in for Minecraft 1.12.2: a count of one item kind, with metadata and an optional tag. */
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);
    public static final ItemStack field_190927_a = EMPTY;

    private final Item item;
    private int count;
    private final int meta;
    private NBTTagCompound tag;

    public ItemStack(Block block) { this(block, 1, 0); }
    public ItemStack(Block block, int count, int meta) { this(Item.getItemFromBlock(block), count, meta); }
    public ItemStack(Item item) { this(item, 1, 0); }
    public ItemStack(Item item, int count) { this(item, count, 0); }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.count = count;
        this.meta = Math.max(0, meta);
    }

    /** Reads a stack written by {@link #writeToNBT}. */
    public ItemStack(NBTTagCompound compound) {
        this(ForgeRegistries.ITEMS.getValue(new ResourceLocation(compound.getString("id"))),
                compound.getByte("Count"), compound.getShort("Damage"));
        if (compound.hasKey("tag", 10)) {
            tag = compound.getCompoundTag("tag").copy();
        }
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean func_190926_b() { return isEmpty(); }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item func_77973_b() { return getItem(); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public int func_190916_E() { return getCount(); }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public void func_190918_g(int amount) { shrink(amount); }
    public int getMetadata() { return meta; }
    public int getMaxStackSize() { return getItem().getItemStackLimit(this); }
    public boolean isStackable() { return getMaxStackSize() > 1; }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count, meta);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public ItemStack splitStack(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack split = copy();
        split.setCount(taken);
        shrink(taken);
        return split;
    }

    @Nullable public NBTTagCompound getTagCompound() { return tag; }
    public void setTagCompound(@Nullable NBTTagCompound tag) { this.tag = tag; }
    public boolean hasTagCompound() { return tag != null; }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        compound.setString("id", String.valueOf(getItem().getRegistryName()));
        compound.setByte("Count", (byte) getCount());
        compound.setShort("Damage", (short) meta);
        if (tag != null) {
            compound.setTag("tag", tag.copy());
        }
        return compound;
    }

    public String getTranslationKey() { return getItem().getTranslationKey(this); }
    /**
     * A custom name in the stack's display tag is ignored here, while vanilla's getDisplayName
     * returns it first.
     */
    public String getDisplayName() { return getItem().getItemStackDisplayName(this); }
    public String func_82833_r() { return getDisplayName(); }

    /** The lines a screen shows when the mouse is over the stack: its name, then the item's own. */
    public List<String> getTooltip(@Nullable EntityPlayer player, ITooltipFlag flag) {
        // Vanilla also colors the name by rarity and adds enchantments, attribute lines and, with
        // advanced tooltips, the item id; only the name and the item's own lines are given here.
        List<String> lines = new ArrayList<>(List.of(getDisplayName()));
        getItem().addInformation(this, player == null ? null : player.world, lines, flag);
        return lines;
    }

    /** Same item and metadata; counts and tags may differ. */
    public boolean isItemEqual(ItemStack other) {
        return !other.isEmpty() && getItem() == other.getItem() && meta == other.meta;
    }

    public boolean func_77969_a(ItemStack other) { return isItemEqual(other); }

    public static boolean areItemsEqual(ItemStack a, ItemStack b) {
        // Two distinct empty stacks count as equal here, while in vanilla only the same instance
        // does, so a stack shrunk to zero differs from EMPTY there.
        return a == b || (a.isEmpty() && b.isEmpty()) || (!a.isEmpty() && a.isItemEqual(b));
    }

    public static boolean areItemStackTagsEqual(ItemStack a, ItemStack b) {
        return Objects.equals(a.isEmpty() ? null : a.tag, b.isEmpty() ? null : b.tag);
    }

    public static boolean areItemStacksEqual(ItemStack a, ItemStack b) {
        return (a.isEmpty() && b.isEmpty()) || (areItemsEqual(a, b) && a.getCount() == b.getCount()
                && areItemStackTagsEqual(a, b));
    }

    @Override
    public String toString() {
        return getCount() + "x" + getItem().getRegistryName() + "@" + meta;
    }
}
