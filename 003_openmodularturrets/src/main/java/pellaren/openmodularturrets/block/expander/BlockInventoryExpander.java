/*
 * Provides a tiered plate block that attaches to one face of a turret base or generator and can
 * hold one or two stacked plates. Placement is only allowed against such a machine, and the
 * plate's facing is set to point back at it. The FACING and DOUBLE state values together select a
 * precomputed bounding box, the drop count and the tier list that plateTiers reports. Hardness,
 * explosion resistance and the tooltip's stack count are read from the per-tier config whenever
 * they are needed.
 */
package pellaren.openmodularturrets.block.expander;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.api.block.IHasItemBlock;
import pellaren.omlib.util.GeneralUtil;
import pellaren.openmodularturrets.config.ExpanderSetting;
import pellaren.openmodularturrets.config.OMTConfig;

import org.lwjgl.input.Keyboard;

public class BlockInventoryExpander extends Block implements IHasItemBlock {
    /**
     * Points from the plate toward the machine it is attached to, because placement stores the
     * opposite of the clicked face.
     */
    public static final PropertyDirection FACING = PropertyDirection.func_177714_a("facing");
    public static final PropertyBool DOUBLE = PropertyBool.func_177716_a("double");

    private static final int PLATE_DEPTH = 6;
    /**
     * Plate boxes for single plates (6/16 thick) and doubled plates (12/16 thick), built once per
     * facing.
     */
    private static final Map<EnumFacing, AxisAlignedBB> SHAPES = shapes(PLATE_DEPTH);
    private static final Map<EnumFacing, AxisAlignedBB> DOUBLE_SHAPES = shapes(PLATE_DEPTH * 2);

    private final int tier;

    public BlockInventoryExpander(int tier, String name) {
        super(Material.field_151576_e);
        this.tier = tier;
        ExpanderSetting defaults = setting();
        func_149711_c((float) defaults.hardness);
        func_149752_b((float) defaults.explosionResistance);
        func_149672_a(SoundType.field_185851_d);
        setHarvestLevel("pickaxe", 0);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(DOUBLE, false));
        func_149663_c(name);
        setRegistryName("openmodularturrets", name);
    }

    private static Map<EnumFacing, AxisAlignedBB> shapes(int depth) {
        // For example, depth 6 gives 0.375 of a block and depth 12 gives 0.75.
        double thickness = depth / 16.0d;
        // The plate is inset by 2/16 on each edge across its face, so the face spans 0.125 to
        // 0.875.
        double lo = 0.125d;
        double hi = 0.875d;
        Map<EnumFacing, AxisAlignedBB> shapes = new EnumMap<>(EnumFacing.class);
        // Each box hugs the block side named by its facing, which is the side toward the machine.
        shapes.put(EnumFacing.NORTH, new AxisAlignedBB(lo, lo, 0.0d, hi, hi, thickness));
        shapes.put(EnumFacing.SOUTH, new AxisAlignedBB(lo, lo, 1.0d - thickness, hi, hi, 1.0d));
        shapes.put(EnumFacing.WEST, new AxisAlignedBB(0.0d, lo, lo, thickness, hi, hi));
        shapes.put(EnumFacing.EAST, new AxisAlignedBB(1.0d - thickness, lo, lo, 1.0d, hi, hi));
        shapes.put(EnumFacing.DOWN, new AxisAlignedBB(lo, 0.0d, lo, hi, thickness, hi));
        shapes.put(EnumFacing.UP, new AxisAlignedBB(lo, 1.0d - thickness, lo, hi, 1.0d, hi));
        return shapes;
    }

    /**
     * A doubled state counts as two plates, and this value also sets the drop count.
     */
    public static int plates(IBlockState state) {
        return state.func_177229_b(DOUBLE) ? 2 : 1;
    }

    public int getTier() {
        return tier;
    }

    public ExpanderSetting setting() {
        return OMTConfig.EXPANDERS.tier(tier);
    }

    /**
     * Any other block yields an empty list; a doubled tier-2 plate yields [2, 2].
     */
    public static List<Integer> plateTiers(IBlockState state) {
        if (!(state.func_177230_c() instanceof BlockInventoryExpander)) return Collections.emptyList();
        return Collections.nCopies(plates(state), ((BlockInventoryExpander) state.func_177230_c()).tier);
    }

    /**
     * Matches only the "openmodularturrets" namespace with path "turret_base" or "generator"; a
     * block with no registry name is not a machine.
     */
    public static boolean isMachine(IBlockState state) {
        ResourceLocation id = state.func_177230_c().getRegistryName();
        return id != null && id.func_110624_b().equals("openmodularturrets")
                && (id.func_110623_a().equals("turret_base") || id.func_110623_a().equals("generator"));
    }

    @Override
    public ItemBlock getItemBlock(Block block) {
        return new ItemBlockInventoryExpander(block);
    }

    @Nonnull
    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING, DOUBLE);
    }

    // Low three bits hold the facing, bit 8 marks a doubled plate.
    @Nonnull
    @Override
    public IBlockState func_176203_a(int meta) {
        // For example, meta 11 (binary 1011) gives facing index 3 with the doubled flag set.
        return func_176223_P()
                .func_177226_a(FACING, EnumFacing.func_82600_a(meta & 0x7))
                .func_177226_a(DOUBLE, (meta & 0x8) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Inverse of the meta decoding: a doubled plate with facing index 3 encodes as 3 | 8 = 11.
        return state.func_177229_b(FACING).func_176745_a() | (state.func_177229_b(DOUBLE) ? 8 : 0);
    }

    @Override
    @ParametersAreNonnullByDefault
    public boolean func_176198_a(World world, BlockPos pos, EnumFacing side) {
        // The block on the opposite side of the clicked face is the one being clicked, and it must
        // be a turret base or generator.
        return super.func_176198_a(world, pos, side) && isMachine(world.func_180495_p(pos.func_177972_a(side.func_176734_d())));
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        // DOUBLE keeps its default of false; only the item's merge path sets it.
        return func_176223_P().func_177226_a(FACING, facing.func_176734_d());
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // The doubled map is chosen first, then the box is looked up by facing.
        return (state.func_177229_b(DOUBLE) ? DOUBLE_SHAPES : SHAPES).get(state.func_177229_b(FACING));
    }

    /**
     * The plate fills only part of the cell, so it must not be treated as an opaque full cube.
     */
    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        // No face of the plate counts as a solid attachment surface for neighbouring blocks.
        return BlockFaceShape.UNDEFINED;
    }

    @Nonnull
    @Override
    public IBlockState func_185499_a(IBlockState state, Rotation rotation) {
        return state.func_177226_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    @Nonnull
    @Override
    public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
        // The mirror is turned into a rotation based on the current facing and then applied to the
        // state.
        return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
    }

    @Override
    @ParametersAreNonnullByDefault
    public int quantityDropped(IBlockState state, int fortune, Random random) {
        // A doubled plate drops two items.
        return plates(state);
    }

    @Override
    @ParametersAreNonnullByDefault
    public float func_176195_g(IBlockState state, World world, BlockPos pos) {
        // Read on each call rather than from the value set in the constructor, so the current
        // config for this tier applies.
        return (float) setting().hardness;
    }

    @Override
    @ParametersAreNonnullByDefault
    public float getExplosionResistance(World world, BlockPos pos, @Nullable Entity exploder, Explosion explosion) {
        return (float) setting().explosionResistance;
    }

    @SideOnly(Side.CLIENT)
    @Override
    @ParametersAreNonnullByDefault
    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // Without either shift key held, only the shift hint is shown.
        if (!Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && !Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
            tooltip.add(GeneralUtil.getShiftDetail());
            return;
        }
        // The localized first line takes this tier's configured stack count as its argument.
        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.openmodularturrets.inventory_expander.desc1",
                setting().stacks));
        tooltip.add(TextFormatting.GRAY + GeneralUtil.safeLocalize("tooltip.openmodularturrets.inventory_expander.desc2"));
    }
}
