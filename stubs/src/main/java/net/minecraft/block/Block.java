/* Stand-in for Minecraft 1.12.2 and Forge: a block kind and its hooks, with vanilla's plain defaults. Each hook that
   a mod file overrides under its obfuscated name is reached through the readable one, which the game calls. */
package net.minecraft.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.NonNullList;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final AxisAlignedBB FULL_BLOCK_AABB = new AxisAlignedBB(0, 0, 0, 1, 1, 1);

    protected final Material material;
    protected final BlockStateContainer blockState;
    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultBlockState;
    protected float blockHardness;
    protected float blockResistance;
    protected SoundType blockSoundType = SoundType.STONE;
    private String translationKey = "null";
    private final Map<Integer, String> harvestTool = new HashMap<>();
    private final Map<Integer, Integer> harvestLevel = new HashMap<>();

    public Block(Material material) {
        this.material = material;
        this.blockState = createBlockState();
        this.field_176227_L = blockState;
        setDefaultState(blockState.getBaseState());
    }

    // --- construction ---------------------------------------------------------------------

    protected BlockStateContainer createBlockState() { return func_180661_e(); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
    public final IBlockState getDefaultState() { return defaultBlockState; }
    public final IBlockState func_176223_P() { return getDefaultState(); }
    protected final void setDefaultState(IBlockState state) { defaultBlockState = state; }
    protected final void func_180632_j(IBlockState state) { setDefaultState(state); }

    public Block setHardness(float hardness) {
        blockHardness = hardness;
        blockResistance = Math.max(blockResistance, hardness * 5.0F);
        return this;
    }

    public Block func_149711_c(float hardness) { return setHardness(hardness); }

    public Block setResistance(float resistance) {
        blockResistance = resistance * 3.0F;
        return this;
    }

    public Block func_149752_b(float resistance) { return setResistance(resistance); }

    public Block setBlockUnbreakable() {
        setHardness(-1.0F);
        return this;
    }

    public Block setSoundType(SoundType sound) {
        blockSoundType = sound;
        return this;
    }

    public Block func_149672_a(SoundType sound) { return setSoundType(sound); }

    public Block setTranslationKey(String key) {
        translationKey = key;
        return this;
    }

    public Block func_149663_c(String key) { return setTranslationKey(key); }
    public String getTranslationKey() { return "tile." + translationKey; }

    public void setHarvestLevel(String tool, int level) {
        for (IBlockState state : blockState.getValidStates()) {
            setHarvestLevel(tool, level, state);
        }
    }

    public void setHarvestLevel(String tool, int level, IBlockState state) {
        harvestTool.put(getMetaFromState(state), tool);
        harvestLevel.put(getMetaFromState(state), level);
    }

    @Nullable
    public String getHarvestTool(IBlockState state) { return harvestTool.get(getMetaFromState(state)); }
    public int getHarvestLevel(IBlockState state) { return harvestLevel.getOrDefault(getMetaFromState(state), -1); }

    // --- state and shape ------------------------------------------------------------------

    public IBlockState getStateFromMeta(int meta) { return func_176203_a(meta); }
    public IBlockState func_176203_a(int meta) { return getDefaultState(); }
    public int getMetaFromState(IBlockState state) { return func_176201_c(state); }
    /**
     * Always 0 here, whatever the state; vanilla throws IllegalArgumentException for a state that
     * has any properties, so a subclass with properties must override it. Until then all harvest
     * data and tile-entity meta land on key 0.
     */
    public int func_176201_c(IBlockState state) { return 0; }
    public IBlockState withRotation(IBlockState state, Rotation rotation) { return func_185499_a(state, rotation); }
    public IBlockState func_185499_a(IBlockState state, Rotation rotation) { return state; }
    public IBlockState withMirror(IBlockState state, Mirror mirror) { return func_185471_a(state, mirror); }
    public IBlockState func_185471_a(IBlockState state, Mirror mirror) { return state; }
    public Material getMaterial(IBlockState state) { return material; }
    public AxisAlignedBB getBoundingBox(IBlockState state, IBlockAccess source, BlockPos pos) { return FULL_BLOCK_AABB; }

    @Nullable
    public AxisAlignedBB getCollisionBoundingBox(IBlockState state, IBlockAccess world, BlockPos pos) {
        return getBoundingBox(state, world, pos);
    }

    public boolean isOpaqueCube(IBlockState state) { return true; }
    public boolean isFullCube(IBlockState state) { return true; }
    public boolean isFullBlock(IBlockState state) { return isOpaqueCube(state); }
    public boolean causesSuffocation(IBlockState state) { return material.blocksMovement() && isFullCube(state); }

    public BlockFaceShape getBlockFaceShape(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        return BlockFaceShape.SOLID;
    }

    public EnumBlockRenderType getRenderType(IBlockState state) { return EnumBlockRenderType.MODEL; }
    public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) { return 0; }
    public boolean isReplaceable(IBlockAccess world, BlockPos pos) { return material.isReplaceable(); }
    public int getWeakPower(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) { return material == Material.AIR; }

    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity) {
        return blockSoundType;
    }

    // --- hardness and harvesting ----------------------------------------------------------

    public float getBlockHardness(IBlockState state, World world, BlockPos pos) { return blockHardness; }

    public float getExplosionResistance(World world, BlockPos pos, @Nullable Entity exploder, Explosion explosion) {
        return getExplosionResistance(exploder);
    }

    public float getExplosionResistance(@Nullable Entity exploder) { return blockResistance / 5.0F; }

    public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        IBlockState state = world.getBlockState(pos);
        String tool = getHarvestTool(state);
        // Forge lets anything harvest a block whose material needs no tool, and falls back to the
        // player's own check when the hand is empty, no tool is set or the item's level is
        // negative. Here a solid material with no tool set passes, and every other case compares
        // the held item's level for the tool ("" when unset) against getHarvestLevel, which is -1
        // when unset.
        return material.isSolid() && tool == null || player.getHeldItemMainhand().getItem().getHarvestLevel(
                player.getHeldItemMainhand(), tool == null ? "" : tool, player, state) >= getHarvestLevel(state);
    }

    /** The share of the block one tick of mining takes off. */
    public float getPlayerRelativeBlockHardness(IBlockState state, EntityPlayer player, World world, BlockPos pos) {
        float hardness = state.getBlockHardness(world, pos);
        if (hardness < 0.0F) {
            return 0.0F;
        }
        float speed = player.getDigSpeed(state, pos);
        return canHarvestBlock(world, pos, player) ? speed / hardness / 30F : speed / hardness / 100F;
    }

    // --- placing, using, neighbours -------------------------------------------------------

    public boolean canPlaceBlockAt(World world, BlockPos pos) {
        return world.getBlockState(pos).getBlock().isReplaceable(world, pos);
    }

    public boolean canPlaceBlockOnSide(World world, BlockPos pos, EnumFacing side) { return canPlaceBlockAt(world, pos); }

    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY,
                                            float hitZ, int meta, EntityLivingBase placer) {
        return func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer);
    }

    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY,
                                     float hitZ, int meta, EntityLivingBase placer) {
        return getStateFromMeta(meta);
    }

    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY,
                                            float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        return getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer);
    }

    public void onBlockPlacedBy(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
    }

    public void onBlockAdded(World world, BlockPos pos, IBlockState state) {
    }

    public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing facing, float hitX, float hitY, float hitZ) {
        return func_180639_a(world, pos, state, player, hand, facing, hitX, hitY, hitZ);
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void neighborChanged(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        func_189540_a(state, world, pos, block, fromPos);
    }

    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
    }

    /** Forge: a neighbour's tile entity changed. */
    public void onNeighborChange(IBlockAccess world, BlockPos pos, BlockPos neighbor) {
    }

    public void breakBlock(World world, BlockPos pos, IBlockState state) {
        func_180663_b(world, pos, state);
    }

    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state)) {
            world.removeTileEntity(pos);
        }
    }

    public void randomDisplayTick(IBlockState state, World world, BlockPos pos, Random rand) {
        func_180655_c(state, world, pos, rand);
    }

    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
    }

    public void addInformation(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        func_190948_a(stack, world, tooltip, flag);
    }

    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
    }

    // --- tile entities --------------------------------------------------------------------

    public boolean hasTileEntity(IBlockState state) { return this instanceof ITileEntityProvider; }

    @Nullable
    public TileEntity createTileEntity(World world, IBlockState state) {
        return this instanceof ITileEntityProvider
                ? ((ITileEntityProvider) this).createNewTileEntity(world, getMetaFromState(state)) : null;
    }

    // --- drops ----------------------------------------------------------------------------

    public int quantityDropped(IBlockState state, int fortune, Random random) { return quantityDropped(random); }
    public int quantityDropped(Random random) { return 1; }
    public Item getItemDropped(IBlockState state, Random rand, int fortune) { return Item.getItemFromBlock(this); }
    public int damageDropped(IBlockState state) { return 0; }

    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        Random rand = world instanceof World ? ((World) world).rand : new Random();
        int count = quantityDropped(state, fortune, rand);
        for (int i = 0; i < count; i++) {
            Item item = getItemDropped(state, rand, fortune);
            if (item != net.minecraft.init.Items.AIR) {
                drops.add(new ItemStack(item, 1, damageDropped(state)));
            }
        }
    }

    /**
     * Forge goes through dropBlockAsItemWithChance and fires a harvest-drops event that may change
     * the list; here the list from getDrops is spawned as is.
     */
    public void dropBlockAsItem(World world, BlockPos pos, IBlockState state, int fortune) {
        if (world.isRemote) {
            return;
        }
        NonNullList<ItemStack> drops = NonNullList.create();
        getDrops(drops, world, pos, state, fortune);
        for (ItemStack drop : drops) {
            spawnAsEntity(world, pos, drop);
        }
    }

    /**
     * Vanilla also checks the doTileDrops game rule, scatters the item randomly within the middle
     * half of the block and sets a pickup delay. Here a non-empty stack on the server appears at
     * the exact centre.
     */
    public static void spawnAsEntity(World world, BlockPos pos, ItemStack stack) {
        if (!world.isRemote && !stack.isEmpty()) {
            world.spawnEntity(new EntityItem(world, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack));
        }
    }

    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        Item item = Item.getItemFromBlock(this);
        return item == net.minecraft.init.Items.AIR ? ItemStack.EMPTY : new ItemStack(item, 1, damageDropped(state));
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}
