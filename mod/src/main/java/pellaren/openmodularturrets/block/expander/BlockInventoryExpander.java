/*
 * Defines a plate block that mounts on an openmodularturrets turret base or generator, storing in
 * its block state which way it faces and whether it holds one plate or two. It can be placed only
 * when the block behind the clicked face is such a machine, and it then faces back toward that
 * machine. Facing and the double flag are packed into metadata, pick one of two precomputed
 * bounding-box maps, and set how many items drop. Hardness, explosion resistance and the tooltip's
 * stack count come from the config entry for the block's tier.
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
import net.minecraft.block.properties.IProperty;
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

/**
 * An inventory expander plate mounted on a machine (turret base or generator).
 */
@SuppressWarnings("NullableProblems")
public class BlockInventoryExpander extends Block implements IHasItemBlock {

    /**
     * Points from the plate toward the machine it is mounted on, because placement stores the
     * opposite of the clicked face.
     */
    public static final PropertyDirection FACING = PropertyDirection.create("facing");
    /**
     * True when two plates share one block; plates() turns this into a count of 2 instead of 1.
     */
    public static final PropertyBool DOUBLE = PropertyBool.create("double");

    /**
     * Depth of one plate in sixteenths of a block, so a doubled plate is 12/16 deep.
     */
    private static final int PLATE_DEPTH = 6;

    // Bounding boxes per facing for a single and a doubled plate.
    private static final Map<EnumFacing, AxisAlignedBB> SHAPES = shapes(PLATE_DEPTH);
    /**
     * Both maps are built once, when the class loads, and are only read afterwards.
     */
    private static final Map<EnumFacing, AxisAlignedBB> DOUBLE_SHAPES = shapes(PLATE_DEPTH * 2);

    /**
     * Selects the config entry through setting(), and plateTiers repeats it once per plate.
     */
    private final int tier;

    public BlockInventoryExpander(int tier, String name) {
        super(Material.ROCK);
        this.tier = tier;
        // The config's expander settings must already be loaded when the block is constructed,
        // since setting() is read here.
        ExpanderSetting setting = setting();
        setHardness((float) setting.hardness);
        setResistance((float) setting.explosionResistance);
        setSoundType(SoundType.STONE);
        setHarvestLevel("pickaxe", 0);
        setDefaultState(blockState.getBaseState()
                .withProperty(FACING, EnumFacing.NORTH)
                .withProperty(DOUBLE, false));
        setTranslationKey(name);
        setRegistryName("openmodularturrets", name);
    }

    /**
     * Each box spans 2/16 to 14/16 on the two axes along the face and reaches depth/16 inward from
     * the side named by the facing. For example, with depth 6, NORTH covers z from 0 to 0.375 and
     * SOUTH covers z from 0.625 to 1.
     */
    private static Map<EnumFacing, AxisAlignedBB> shapes(int depth) {
        double thickness = depth / 16.0;
        double min = 2 / 16.0;
        double max = 1 - min;
        Map<EnumFacing, AxisAlignedBB> shapes = new EnumMap<>(EnumFacing.class);
        shapes.put(EnumFacing.NORTH, new AxisAlignedBB(min, min, 0, max, max, thickness));
        shapes.put(EnumFacing.SOUTH, new AxisAlignedBB(min, min, 1 - thickness, max, max, 1));
        shapes.put(EnumFacing.WEST, new AxisAlignedBB(0, min, min, thickness, max, max));
        shapes.put(EnumFacing.EAST, new AxisAlignedBB(1 - thickness, min, min, 1, max, max));
        shapes.put(EnumFacing.DOWN, new AxisAlignedBB(min, 0, min, max, thickness, max));
        shapes.put(EnumFacing.UP, new AxisAlignedBB(min, 1 - thickness, min, max, 1, max));
        return shapes;
    }

    public static int plates(IBlockState state) {
        return state.getValue(DOUBLE) ? 2 : 1;
    }

    public int getTier() {
        return tier;
    }

    public ExpanderSetting setting() {
        return OMTConfig.EXPANDERS.tier(tier);
    }

    /** One tier entry per plate in this state; empty for other blocks. */
    public static List<Integer> plateTiers(IBlockState state) {
        if (!(state.getBlock() instanceof BlockInventoryExpander)) {
            return Collections.emptyList();
        }
        // For example, a doubled tier-2 plate gives [2, 2].
        return Collections.nCopies(plates(state), ((BlockInventoryExpander) state.getBlock()).tier);
    }

    public static boolean isMachine(IBlockState state) {
        // Only blocks registered as openmodularturrets:turret_base or openmodularturrets:generator
        // count as machines, and a block with no registry name never does.
        ResourceLocation id = state.getBlock().getRegistryName();
        return id != null && id.getNamespace().equals("openmodularturrets")
                && (id.getPath().equals("turret_base") || id.getPath().equals("generator"));
    }

    @Override
    public ItemBlock getItemBlock(Block block) {
        return new ItemBlockInventoryExpander(block);
    }

    @Nonnull
    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, new IProperty[]{FACING, DOUBLE});
    }

    @Nonnull
    @Override
    public IBlockState getStateFromMeta(int meta) {
        // The low three bits hold the facing index and bit value 8 holds DOUBLE.
        return getDefaultState()
                .withProperty(FACING, EnumFacing.byIndex(meta & 7))
                .withProperty(DOUBLE, (meta & 8) != 0);
    }

    @Override
    public int getMetaFromState(IBlockState state) {
        // This reverses getStateFromMeta: a doubled EAST plate (index 5) gives 5 | 8 = 13, which
        // decodes back to EAST and doubled.
        return state.getValue(FACING).getIndex() | (state.getValue(DOUBLE) ? 8 : 0);
    }

    @Override
    @ParametersAreNonnullByDefault
    public boolean canPlaceBlockOnSide(World world, BlockPos pos, EnumFacing side) {
        // The inherited placement check must pass first, and then the block one step against the
        // clicked side must be a machine.
        if (!super.canPlaceBlockOnSide(world, pos, side)) {
            return false;
        }

        // The plate must be mounted against a machine behind the clicked side.
        return isMachine(world.getBlockState(pos.offset(side.getOpposite())));
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY,
                                            float hitZ, int meta, EntityLivingBase placer) {
        // The clicked face points away from the machine, so its opposite points at it, which
        // agrees with the check in canPlaceBlockOnSide; a new plate always starts single.
        return getDefaultState().withProperty(FACING, facing.getOpposite());
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public AxisAlignedBB getBoundingBox(IBlockState state, IBlockAccess source, BlockPos pos) {
        // DOUBLE picks the map and FACING picks the box within it.
        return (state.getValue(DOUBLE) ? DOUBLE_SHAPES : SHAPES).get(state.getValue(FACING));
    }

    @Override
    public boolean isOpaqueCube(IBlockState state) {
        return false;
    }

    @Override
    public boolean isFullCube(IBlockState state) {
        return false;
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public BlockFaceShape getBlockFaceShape(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        // UNDEFINED keeps other blocks from treating any face of the plate as solid for
        // attachment.
        return BlockFaceShape.UNDEFINED;
    }

    @Nonnull
    @Override
    public IBlockState withRotation(IBlockState state, Rotation rotation) {
        return state.withProperty(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Nonnull
    @SuppressWarnings("deprecation")
    @Override
    public IBlockState withMirror(IBlockState state, Mirror mirror) {
        // A mirror is turned into the rotation that carries the current facing to its mirrored
        // facing, and that rotation is applied through withRotation.
        return state.withRotation(mirror.toRotation(state.getValue(FACING)));
    }

    @Override
    @ParametersAreNonnullByDefault
    public int quantityDropped(IBlockState state, int fortune, Random random) {
        // Each plate in the block drops one item, so a doubled plate drops two.
        return plates(state);
    }

    @Override
    @ParametersAreNonnullByDefault
    public float getBlockHardness(IBlockState state, World world, BlockPos pos) {
        // The value is read from config on every query rather than taken from what was set at
        // construction.
        return (float) setting().hardness;
    }

    @Override
    @ParametersAreNonnullByDefault
    public float getExplosionResistance(World world, BlockPos pos, @Nullable Entity exploder, Explosion explosion) {
        return (float) setting().explosionResistance;
    }

    // === Client information ===

    @SideOnly(Side.CLIENT)
    @Override
    @ParametersAreNonnullByDefault
    public void addInformation(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // Either shift key shows the detailed lines, with desc1 filled in with the tier's stack
        // count; otherwise only the hint to hold shift is shown.
        if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
            tooltip.add(TextFormatting.GRAY + I18n.format("tooltip.openmodularturrets.inventory_expander.desc1",
                    setting().stacks));
            tooltip.add(TextFormatting.GRAY
                    + GeneralUtil.safeLocalize("tooltip.openmodularturrets.inventory_expander.desc2"));
        } else {
            tooltip.add(GeneralUtil.getShiftDetail());
        }
    }
}
