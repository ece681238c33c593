/*
 * Handles a turret block that sits next to a turret base, is never drawn as a block model (render
 * type INVISIBLE), and keeps one CONCEALED flag in its metadata. Placement first finds the base
 * through TurretMount.getTurretBaseFacing and the base's TurretBase tile entity. It then passes
 * the core type, the base face, the base tier and a map of turrets already around the base to
 * TurretPlacement.canAttach. After placement the base's neighbours are refreshed, and a neighbour
 * change acts on the block when its tile entity reports no base. The class also supplies mining
 * speed, harvest checks, client ambient effects and The One Probe lines.
 */
package pellaren.openmodularturrets.block.turret;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.ProbeMode;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.api.block.IHasItemBlock;
import pellaren.omlib.block.BlockAbstractTileEntity;
import pellaren.omlib.block.UnownedMarker;
import pellaren.omlib.compat.theoneprobe.TOPCompatibility;
import pellaren.omlib.compat.theoneprobe.TOPInfoProvider;
import pellaren.omlib.util.MathUtil;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.api.ITurretBaseAddonBlock;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.TurretPlacement;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;
import pellaren.openmodularturrets.item.ItemBlockTurret;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretMount;
import pellaren.openmodularturrets.tileentity.turret.TurretOverlay;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;
import pellaren.openmodularturrets.turret.TurretRegistry;

public class BlockTurret extends BlockAbstractTileEntity implements IHasItemBlock, ITurretBaseAddonBlock,
        TOPInfoProvider {
    /**
     * Metadata 1 maps to true. A concealed turret gets an empty bounding box, and a dust effect
     * built with onlyDeployed skips it.
     */
    public static final PropertyBool CONCEALED = PropertyBool.func_177716_a("concealed");
    private static final float BREAKABLE_HARDNESS = 3.0F;

    /**
     * Fixed for each block instance. It feeds the placement rules and the TurretRegistry lookup of
     * the ambient effect, and attachedTurrets reads it from neighbouring turret blocks through
     * getCoreType.
     */
    private final TurretType coreType;

    public BlockTurret(ResourceLocation id, TurretType coreType) {
        super(Material.field_151592_s);

        this.coreType = coreType;

        // The config flag is read only here, so a later change to it does not alter a block
        // instance that already exists.
        if (OMTConfig.TURRETS.turretBreakable) {
            func_149711_c(BREAKABLE_HARDNESS);
            setHarvestLevel("pickaxe", 0);
        } else {
            func_149722_s();
        }

        func_149752_b(6000000F);
        func_149672_a(SoundType.field_185851_d);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(CONCEALED, false));
        // Ids in the "openmodularturrets" namespace pass only their path; any other namespace is
        // prefixed. For example, "othermod:laser" gives "othermod.laser", while
        // "openmodularturrets:laser" gives "laser".
        func_149663_c(id.func_110624_b().equals("openmodularturrets") ? id.func_110623_a() : id.func_110624_b() + "." + id.func_110623_a());
        setRegistryName(id);
    }

    /**
     * Each call of the returned effect spawns six REDSTONE particles, because i runs from 0 to 5
     * inclusive. They sit at the block centre height, with horizontal jitter of a Gaussian divided
     * by 10, and red, green and blue are passed as the particle's extra arguments. With
     * onlyDeployed, only a BlockTurret whose CONCEALED is true is skipped; any other block at pos
     * still gets particles.
     */
    public static TurretDefinition.AmbientEffect dust(float red, float green, float blue, boolean onlyDeployed) {
        return (world, pos, random) -> {
            final IBlockState state = world.func_180495_p(pos);
            if (onlyDeployed && state.func_177230_c() instanceof BlockTurret && state.func_177229_b(CONCEALED)) return;
            for (int i = 0; i <= 5; i++) {
                world.func_175688_a(EnumParticleTypes.REDSTONE, pos.func_177958_n() + random.nextGaussian() / 10 + 0.5F, pos.func_177956_o() + 0.5F, pos.func_177952_p() + random.nextGaussian() / 10 + 0.5F, red, green, blue);
            }
        };
    }

    public TurretType getCoreType() {
        return this.coreType;
    }

    @Override
    public ItemBlock getItemBlock(Block block) {
        return new ItemBlockTurret(block);
    }

    @Nonnull
    @ParametersAreNonnullByDefault
    @Override
    public TileEntity createTileEntity_OM(World world, IBlockState state) {
        return new TurretTileEntity();
    }

    @Nonnull
    @ParametersAreNonnullByDefault
    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.INVISIBLE;
    }

    @Nonnull
    @Override
    public AxisAlignedBB getBoundingBox_OM(IBlockState state, IBlockAccess source, BlockPos pos) {
        // A concealed turret has a zero-size box; otherwise the box is the central cube from 0.2
        // to 0.8 on each axis.
        if (state.func_177229_b(CONCEALED)) return new AxisAlignedBB(0, 0, 0, 0, 0, 0);
        return new AxisAlignedBB(0.2F, 0.2F, 0.2F, 0.8F, 0.8F, 0.8F);
    }

    @Override
    public AxisAlignedBB getBoundingBoxFromFacing(EnumFacing facing, World world, BlockPos pos) {
        // The facing argument is replaced by the direction towards the base, as found in the
        // world. The box is 0.6 by 0.6 in cross-section and 1 long on z. It is rotated by the
        // value derived from that direction, then moved to pos and shifted by 0.5 so it is centred
        // on the block.
        facing = TurretMount.getTurretBaseFacing(world, pos);
        if (facing != null) {
            AxisAlignedBB axisAlignedBB = new AxisAlignedBB(-0.3F, -0.3F, -0.5, 0.3F, 0.3F, 0.5);
            axisAlignedBB = MathUtil.rotateAABB(axisAlignedBB, facing.func_176734_d());
            return axisAlignedBB.func_186670_a(pos).func_72317_d(0.5, 0.5, 0.5);
        }
        // With no base found, the box falls back to a full-height column from 0.2 to 0.8 in x and
        // z.
        return new AxisAlignedBB(0.2F, 0.0F, 0.2F, 0.8F, 1.0F, 0.8F).func_186670_a(pos);
    }

    @Nonnull
    @Override
    public IBlockState func_176203_a(int meta) {
        // Only meta 1 gives a concealed state; every other value gives a visible one, and the next
        // method maps the state back to 1 or 0.
        return this.func_176223_P().func_177226_a(CONCEALED, meta == 1);
    }

    @ParametersAreNonnullByDefault
    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(CONCEALED) ? 1 : 0;
    }

    @Nonnull
    @Override
    public BlockStateContainer createBlockState_OM() {
        return new BlockStateContainer(this, new IProperty[]{CONCEALED});
    }

    @ParametersAreNonnullByDefault
    @Override
    public boolean isOpaqueCube_OM(IBlockState state) {
        return false;
    }

    @ParametersAreNonnullByDefault
    @Override
    public boolean isFullBlock_OM(IBlockState state) {
        return false;
    }

    /**
     * Checks if a turret could be attached to the base next to the given position
     * with no side-effects; does not interact with the block itself.
     *
     * @param worldIn world to check in
     * @param pos     position of the turret
     * @return true if the turret could be added to the base
     */
    @ParametersAreNonnullByDefault
    @Override
    public boolean canPlaceBlockAt_OM(World worldIn, BlockPos pos) {
        // A null result means no base was found, so placement is refused.
        final TurretPlacement.Result result = attachResult(worldIn, pos);
        return result != null && result.allowed();
    }

    @Nullable
    public TurretPlacement.Result attachResult(World world, BlockPos pos) {
        final EnumFacing towardsBase = TurretMount.getTurretBaseFacing(world, pos);
        if (towardsBase == null) return null;
        final BlockPos basePos = pos.func_177972_a(towardsBase);
        final TileEntity tile = world.func_175625_s(basePos);
        if (!(tile instanceof TurretBase)) return null;
        return attachResult(world, towardsBase, (TurretBase) tile);
    }

    @Nullable
    public TurretPlacement.Result attachResult(World world, BlockPos pos, @Nullable EntityPlayer player) {
        final EnumFacing towardsBase = TurretMount.getTurretBaseFacing(world, pos);
        if (towardsBase == null) return null;
        final TileEntity tile = world.func_175625_s(pos.func_177972_a(towardsBase));
        if (!(tile instanceof TurretBase)) return null;
        final TurretBase base = (TurretBase) tile;
        if (player == null || !mayAttach(base, player)) return TurretPlacement.Result.NO_PERMISSION;
        return attachResult(world, towardsBase, base);
    }

    private static boolean mayAttach(TurretBase base, EntityPlayer player) {
        // On a base with no owner, the answer is the player's own func_189808_dh() result; on an
        // owned base, PlayerUtil.isPlayerAdmin decides.
        if (base.getOwnerOrNull() == null) return player.func_189808_dh();
        return PlayerUtil.isPlayerAdmin(player, base);
    }

    private TurretPlacement.Result attachResult(World world, EnumFacing towardsBase, TurretBase base) {
        // The face handed to the rules comes from towardsBase after func_176734_d, not from
        // towardsBase itself. Because the turret map is read from the world, it also holds a
        // BlockTurret that already stands at pos when the check runs after placement.
        final BlockPos basePos = base.func_174877_v();
        return TurretPlacement.canAttach(coreType, TurretBase.toFace(towardsBase.func_176734_d()),
                base.getTier(), attachedTurrets(world, basePos), ConfigLogicSettings.INSTANCE);
    }

    private static Map<Face, TurretType> attachedTurrets(World world, BlockPos basePos) {
        // Walks each facing in the EnumFacing array and skips neighbours for which
        // world.func_175667_e is false, as well as non-turret blocks. The EnumMap holds at most
        // one entry for each Face.
        final Map<Face, TurretType> turrets = new EnumMap<>(Face.class);
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            final BlockPos neighbour = basePos.func_177972_a(facing);
            if (world.func_175667_e(neighbour)) {
                final Block block = world.func_180495_p(neighbour).func_177230_c();
                if (block instanceof BlockTurret) {
                    turrets.put(TurretBase.toFace(facing), ((BlockTurret) block).getCoreType());
                }
            }
        }
        return turrets;
    }

    @ParametersAreNonnullByDefault
    @Override
    public void onBlockPlacedBy_OM(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        // The superclass runs first; the base, if one is found, then refreshes its neighbours.
        super.onBlockPlacedBy_OM(worldIn, pos, state, placer, stack);

        final TurretBase base = getBase(worldIn, pos);
        if (base != null) {
            base.updateNeighbours();
        }
    }

    @ParametersAreNonnullByDefault
    @Override
    public boolean causesSuffocation_OM(IBlockState state) {
        return false;
    }

    // Only a held pickaxe of sufficient harvest level can harvest the turret
    @ParametersAreNonnullByDefault
    @Override
    public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        // An empty main hand or a negative block harvest level returns false. For example, this
        // block's level 0 accepts any item whose pickaxe level is 0 or more.
        final IBlockState state = world.func_180495_p(pos);

        final ItemStack tool = player.func_184614_ca();
        return !tool.func_190926_b() && getHarvestLevel(state) >= 0
                && tool.func_77973_b().getHarvestLevel(tool, "pickaxe", player, state) >= getHarvestLevel(state);
    }

    @ParametersAreNonnullByDefault
    @Override
    public float func_180647_a(IBlockState state, EntityPlayer player, World world, BlockPos pos) {
        // A negative hardness gives 0, so no progress is made. Otherwise dig speed is divided by
        // hardness and then by 30 if harvestable, or by 100 if not. With speed 6 and hardness 3
        // that gives 0.067 against 0.02.
        final float hardness = state.func_185887_b(world, pos);
        if (hardness < 0.0F) {
            return 0.0F;
        }
        return player.getDigSpeed(state, pos) / hardness / (canHarvestBlock(world, pos, player) ? 30.0F : 100.0F);
    }

    @ParametersAreNonnullByDefault
    @Override
    public void onNeighborChange_OM(IBlockAccess world, BlockPos pos, BlockPos neighbor) {
        final TileEntity turret = world.func_175625_s(pos);
        if (turret instanceof TurretTileEntity) {
            if (((TurretTileEntity) turret).getBase() == null) {
                turret.func_145831_w().func_175655_b(pos, true);
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @ParametersAreNonnullByDefault
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random random) {
        // A turret type with no ambient effect skips it, but the UnownedMarker tick still runs
        // afterwards.
        final TurretDefinition.AmbientEffect effect = TurretRegistry.get(coreType).ambientEffect();
        if (effect != null) effect.spawn(world, pos, random);

        UnownedMarker.randomDisplayTick(world, pos, random);
    }

    @Override
    public void addProbeInfo(ProbeMode mode, IProbeInfo probeInfo, EntityPlayer player, World world, IBlockState blockState, IProbeHitData data) {
        // The tile entity is looked up at the probed position; if it is not a turret, no text is
        // added. Each overlay line is localized through TOPCompatibility and added in the default
        // style.
        final TileEntity te = world.func_175625_s(data.getPos());
        if (!(te instanceof TurretTileEntity)) return;
        final TurretTileEntity turret = (TurretTileEntity) te;
        for (String line : TurretOverlay.lines(TurretOverlay.data(turret, player), turret.isConcealed(),
                TOPCompatibility::getLocalizationString)) {
            probeInfo.text(line, probeInfo.defaultTextStyle());
        }
    }
}
