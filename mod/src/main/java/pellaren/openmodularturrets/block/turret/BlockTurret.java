/*
 * Defines an invisible turret block that sits next to a turret base and stores one CONCEALED flag
 * as metadata (1 concealed, 0 deployed). Placement goes through attachResult, which uses
 * TurretMount.getTurretBaseFacing to find the base, requires a TurretBase tile there, then asks
 * TurretPlacement.canAttach using this block's core type, the base face, the base tier and the
 * turrets already around that base. Breakability, hardness and harvest speed follow a config flag
 * read when the block is constructed. The tile entity supplies The One Probe text, and a turret
 * whose tile entity reports no base destroys itself when a neighbour changes.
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

public class BlockTurret extends BlockAbstractTileEntity implements IHasItemBlock, ITurretBaseAddonBlock, TOPInfoProvider {

    /**
     * Stored in metadata; it empties the bounding box and, for onlyDeployed effects, suppresses
     * dust.
     */
    public static final PropertyBool CONCEALED = PropertyBool.create("concealed");
    /**
     * Applied only when the config makes turrets breakable; otherwise hardness is negative and
     * mining speed is zero.
     */
    private static final float BREAKABLE_HARDNESS = 3.0F;

    private final TurretType coreType;

    public BlockTurret(ResourceLocation id, TurretType coreType) {
        super(Material.GLASS);
        this.coreType = coreType;

        // The config is read once per block instance, so a later config change does not affect a
        // block that is already constructed.
        if (OMTConfig.TURRETS.turretBreakable) {
            this.setHardness(BREAKABLE_HARDNESS);
            this.setHarvestLevel("pickaxe", 0);
        } else {
            this.setBlockUnbreakable();
        }
        // Explosion resistance is set in both branches, so turrets resist explosions even when
        // they can be mined.
        this.setResistance(6000000.0F);
        this.setSoundType(SoundType.STONE);
        this.setDefaultState(blockState.getBaseState().withProperty(CONCEALED, false));
        // For example, "openmodularturrets:laser" gives the key "laser", while "other:laser" gives
        // "other.laser".
        setTranslationKey(id.getNamespace().equals("openmodularturrets")
                ? id.getPath()
                : id.getNamespace() + "." + id.getPath());
        setRegistryName(id);
    }

    // ==================================================
    //  Ambient Effect
    // ==================================================

    public static TurretDefinition.AmbientEffect dust(float red, float green, float blue, boolean onlyDeployed) {
        // The instanceof check keeps getValue from being called on a state that lacks CONCEALED,
        // such as a block that replaced the turret.
        return (world, pos, random) -> {
            IBlockState state = world.getBlockState(pos);
            if (onlyDeployed && state.getBlock() instanceof BlockTurret && state.getValue(CONCEALED)) return;

            // Runs for i = 0 through 5, so six particles per call, each placed at block centre
            // height and shifted horizontally by a Gaussian scaled to a 0.1-block spread; the
            // colour is passed in the speed arguments.
            for (int i = 0; i <= 5; i++) {
                world.spawnParticle(EnumParticleTypes.REDSTONE,
                        pos.getX() + (random.nextGaussian() / 10.0D) + 0.5D,
                        pos.getY() + 0.5F,
                        pos.getZ() + (random.nextGaussian() / 10.0D) + 0.5D, red, green, blue);
            }
        };
    }

    public TurretType getCoreType() {
        return coreType;
    }

    @Override
    public ItemBlock getItemBlock(Block block) {
        return new ItemBlockTurret(block);
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public TileEntity createTileEntity_OM(World world, IBlockState state) {
        return new TurretTileEntity();
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public EnumBlockRenderType getRenderType(IBlockState state) {
        // No block model is rendered for any state.
        return EnumBlockRenderType.INVISIBLE;
    }

    @Nonnull
    @Override
    public AxisAlignedBB getBoundingBox_OM(IBlockState state, IBlockAccess source, BlockPos pos) {
        // Concealed turrets get a zero-size box; deployed ones get a 0.6-block cube centred in the
        // space.
        if (state.getValue(CONCEALED)) return new AxisAlignedBB(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        return new AxisAlignedBB(0.2F, 0.2F, 0.2F, 0.8F, 0.8F, 0.8F);
    }

    @Override
    public AxisAlignedBB getBoundingBoxFromFacing(EnumFacing facing, World world, BlockPos pos) {
        // The facing argument is overwritten, so only the real direction to the base matters. The
        // 0.6 by 0.6 by 1.0 box is centred on the origin, rotated to point away from the base,
        // then moved to the block centre.
        facing = TurretMount.getTurretBaseFacing(world, pos);
        if (facing != null) {
            AxisAlignedBB axisAlignedBB = new AxisAlignedBB(-0.3f, -0.3f, -0.5, 0.3f, 0.3f, 0.5f);
            axisAlignedBB = MathUtil.rotateAABB(axisAlignedBB, facing.getOpposite());
            return axisAlignedBB.offset(pos).offset(0.5D, 0.5D, 0.5D);
        }
        // Fallback when no base is found: a 0.6-wide, full-height column.
        return new AxisAlignedBB(0.2F, 0.0D, 0.2F, 0.8F, 1.0D, 0.8F).offset(pos);
    }

    @Override
    @Nonnull
    public IBlockState getStateFromMeta(int meta) {
        // Any metadata other than 1 reads as deployed.
        return this.getDefaultState().withProperty(CONCEALED, meta == 1);
    }

    @Override
    @ParametersAreNonnullByDefault
    public int getMetaFromState(IBlockState state) {
        return state.getValue(CONCEALED) ? 1 : 0;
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

    @ParametersAreNonnullByDefault
    public boolean canPlaceBlockAt_OM(World worldIn, BlockPos pos) {
        TurretPlacement.Result result = attachResult(worldIn, pos);
        // A null result means no base was found, which refuses placement just like a disallowed
        // result.
        return result != null && result.allowed();
    }

    /**
     * This overload checks placement rules only; the player overload below adds the permission
     * check.
     */
    @Nullable
    public TurretPlacement.Result attachResult(World world, BlockPos pos) {
        EnumFacing towardsBase = TurretMount.getTurretBaseFacing(world, pos);
        if (towardsBase == null) return null;

        final BlockPos basePos = pos.offset(towardsBase);
        final TileEntity tile = world.getTileEntity(basePos);
        if (!(tile instanceof TurretBase)) return null;

        return attachResult(world, towardsBase, (TurretBase) tile);
    }

    @Nullable
    public TurretPlacement.Result attachResult(World world, BlockPos pos, @Nullable EntityPlayer player) {
        final EnumFacing towardsBase = TurretMount.getTurretBaseFacing(world, pos);
        if (towardsBase == null) return null;

        final TileEntity tile = world.getTileEntity(pos.offset(towardsBase));
        if (!(tile instanceof TurretBase)) return null;

        final TurretBase base = (TurretBase) tile;
        // With no player, the result is NO_PERMISSION before any placement rule is tested.
        if (player == null || !mayAttach(base, player)) return TurretPlacement.Result.NO_PERMISSION;
        return attachResult(world, towardsBase, base);
    }

    private static boolean mayAttach(TurretBase base, EntityPlayer player) {
        // An unowned base accepts only players allowed to use command blocks; an owned base defers
        // to PlayerUtil.isPlayerAdmin.
        if (base.getOwnerOrNull() == null) return player.canUseCommandBlock();
        return PlayerUtil.isPlayerAdmin(player, base);
    }

    private TurretPlacement.Result attachResult(World world, EnumFacing towardsBase, TurretBase base) {
        final BlockPos basePos = base.getPos();
        // towardsBase points from turret to base, so its opposite names the base side the turret
        // occupies. For example, a turret above its base gives DOWN, and the face passed is UP.
        return TurretPlacement.canAttach(coreType,
                TurretBase.toFace(towardsBase.getOpposite()),
                base.getTier(),
                attachedTurrets(world, basePos),
                ConfigLogicSettings.INSTANCE);
    }

    /**
     * Checks each of the six sides of the base and records the core type of every turret block
     * found there, one entry per face.
     */
    private static Map<Face, TurretType> attachedTurrets(World world, BlockPos basePos) {
        final Map<Face, TurretType> turrets = new EnumMap<>(Face.class);
        for (EnumFacing facing : EnumFacing.VALUES) {
            final BlockPos neighbourPos = basePos.offset(facing);
            // Unloaded neighbours are skipped rather than read, so they never count as occupied
            // faces.
            if (world.isBlockLoaded(neighbourPos)) {
                final Block block = world.getBlockState(neighbourPos).getBlock();
                if (block instanceof BlockTurret) {
                    turrets.put(TurretBase.toFace(facing), ((BlockTurret) block).getCoreType());
                }
            }
        }
        return turrets;
    }

    @Override
    @ParametersAreNonnullByDefault
    public void onBlockPlacedBy_OM(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        super.onBlockPlacedBy_OM(worldIn, pos, state, placer, stack);
        // Tells the base, if getBase finds one, to refresh its view of its neighbours now that
        // this turret exists.
        TurretBase base = getBase(worldIn, pos);
        if (base != null) base.updateNeighbours();
    }

    @ParametersAreNonnullByDefault
    @Override
    public boolean causesSuffocation_OM(IBlockState state) {
        return false;
    }

    @ParametersAreNonnullByDefault
    @Override
    public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        IBlockState state = world.getBlockState(pos);
        ItemStack tool = player.getHeldItemMainhand();
        // Needs a non-empty main-hand tool whose pickaxe level is at least this block's harvest
        // level; a negative harvest level, meaning none was set, blocks harvesting.
        return !tool.isEmpty()
                && getHarvestLevel(state) >= 0
                && tool.getItem().getHarvestLevel(tool, "pickaxe", player, state) >= getHarvestLevel(state);
    }

    @ParametersAreNonnullByDefault
    @Override
    public float getPlayerRelativeBlockHardness(IBlockState state, EntityPlayer player, World world, BlockPos pos) {
        float hardness = state.getBlockHardness(world, pos);
        // Negative hardness marks an unbreakable turret, so it never progresses toward breaking.
        if (hardness < 0.0F) {
            return 0.0F;
        } else {
            // With dig speed 1 and hardness 3, a harvestable block progresses 1/3/30 ≈ 0.011 per
            // tick (about 90 ticks), or 1/3/100 ≈ 0.0033 per tick (about 300 ticks) without the
            // right tool.
            return (player.getDigSpeed(state, pos) / hardness)
                    / (this.canHarvestBlock(world, pos, player) ? 30.0F : 100.0F);
        }
    }

    @ParametersAreNonnullByDefault
    @Override
    public void onNeighborChange_OM(IBlockAccess world, BlockPos pos, BlockPos neighbor) {
        TileEntity turret = world.getTileEntity(pos);
        if (turret instanceof TurretTileEntity && ((TurretTileEntity) turret).getBase() == null) {
            // The world is taken from the tile entity because IBlockAccess cannot destroy blocks;
            // passing true drops the block as an item.
            turret.getWorld().destroyBlock(pos, true);
        }
    }

    @SideOnly(Side.CLIENT)
    @ParametersAreNonnullByDefault
    @Override
    public void randomDisplayTick(IBlockState state, World world, BlockPos pos, Random random) {
        // The ambient effect comes from the registry definition for this core type and may be
        // absent; the unowned marker runs every tick either way.
        TurretDefinition.AmbientEffect effect = TurretRegistry.get(coreType).ambientEffect();
        if (effect != null) effect.spawn(world, pos, random);
        UnownedMarker.randomDisplayTick(world, pos, random);
    }

    @Override
    public void addProbeInfo(ProbeMode mode, IProbeInfo probeInfo, EntityPlayer player, World world, IBlockState blockState, IProbeHitData data) {
        // The tile entity is looked up at the probed position; any other tile type gives no lines.
        final TileEntity te = world.getTileEntity(data.getPos());
        if (!(te instanceof TurretTileEntity)) return;

        final TurretTileEntity turret = (TurretTileEntity) te;
        // TurretOverlay builds the text from the turret's data and concealed flag, using The One
        // Probe's localization function, and each line becomes one probe text entry.
        for (String line : TurretOverlay.lines(TurretOverlay.data(turret, player), turret.isConcealed(), TOPCompatibility::getLocalizationString)) {
            probeInfo.text(line, probeInfo.defaultTextStyle());
        }
    }

}
