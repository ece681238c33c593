/*
 * Maps a base's tier between block state, metadata, item damage and translation key, with metadata
 * kept at the tier minus one. Each placed block gets a TurretBase tile entity made for its tier.
 * The other handlers work through that tile entity: activation checks access against it, neighbour
 * changes ask it to refresh, breaking drops its inventory, and light comes from its disguise
 * settings.
 */
package pellaren.openmodularturrets.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import pellaren.omlib.api.block.IHasItemBlock;
import pellaren.omlib.block.BlockAbstractTileEntity;
import pellaren.omlib.network.PacketValidation;
import pellaren.omlib.util.inventory.InvUtil;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * The turret base block, in five tiers kept in its metadata. Its placer owns it; a right click opens its GUI to
 * those the base lets in; breaking it drops what it holds.
 */
public class BlockTurretBase extends BlockAbstractTileEntity implements IHasItemBlock {
    /**
     * Tiers run from 1 to 5 and are stored as metadata 0 to 4.
     */
    public static final PropertyInteger TIER = PropertyInteger.create("tier", 1, 5);
    public static final int GUI_ID = 1;

    public BlockTurretBase() {
        super(Material.ROCK);
        setHardness(5.0F);
        setResistance(6000.0F);
        setSoundType(SoundType.STONE);
        setHarvestLevel("pickaxe", 0);
        // A block created without metadata is tier 1.
        setDefaultState(blockState.getBaseState().withProperty(TIER, 1));
        setTranslationKey("turret_base");
        setRegistryName("openmodularturrets", "turret_base");
    }

    @Override
    public BlockStateContainer createBlockState_OM() {
        return new BlockStateContainer(this, TIER);
    }

    @Override
    public IBlockState getStateFromMeta(int meta) {
        // Out-of-range metadata is clamped rather than rejected: meta 2 gives tier 3, meta 9 gives
        // 10 and then tier 5, and meta -4 gives -3 and then tier 1.
        return getDefaultState().withProperty(TIER, Math.max(1, Math.min(5, meta + 1)));
    }

    @Override
    public int getMetaFromState(IBlockState state) {
        return state.getValue(TIER) - 1;
    }

    /** The item keeps the tier. */
    @Override
    public int damageDropped(IBlockState state) {
        // A broken tier 3 base therefore drops an item with damage 2, which the item block below
        // turns back into tier 3 when it is placed.
        return getMetaFromState(state);
    }

    @Override
    public TileEntity createTileEntity_OM(World world, IBlockState state) {
        return new TurretBase(state.getValue(TIER));
    }

    @Override
    public ItemBlock getItemBlock(Block block) {
        ItemBlock item = new ItemBlock(block) {
            @Override
            public int getMetadata(int damage) {
                // Passing the damage through as metadata lets the placed block take the item's
                // tier; a plain ItemBlock would place metadata 0.
                return damage;
            }

            @Override
            public String getTranslationKey(ItemStack stack) {
                // Damage 0 gives a key ending in _tier_1, and damage 4 gives one ending in
                // _tier_5.
                return super.getTranslationKey(stack) + "_tier_" + (stack.getMetadata() + 1);
            }
        };
        item.setHasSubtypes(true);
        return item;
    }

    @Override
    public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing facing, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.getTileEntity(pos);
        // Client calls, off-hand calls and a missing or foreign tile entity do nothing but still
        // report the click as handled, so only the server's main-hand call can open the GUI.
        if (world.isRemote || hand != EnumHand.MAIN_HAND || !(tile instanceof TurretBase)) {
            return true;
        }
        if (PlayerUtil.canPlayerAccessBlock(player, (TurretBase) tile)) {
            player.openGui(OMT.instance, GUI_ID, world, pos.getX(), pos.getY(), pos.getZ());
        } else if (player instanceof EntityPlayerMP) {
            PacketValidation.sendNoPermission((EntityPlayerMP) player);
        }
        return true;
    }

    /** A turret coming or going beside the base changes what the base mounts. */
    @Override
    public void onNeighborChange_OM(IBlockAccess world, BlockPos pos, BlockPos neighbor) {
        TileEntity tile = world.getTileEntity(pos);
        // The world is read from the tile because the IBlockAccess passed in need not be a World;
        // the refresh runs only on the server.
        if (tile instanceof TurretBase && tile.getWorld() != null && !tile.getWorld().isRemote) {
            ((TurretBase) tile).updateNeighbours();
        }
    }

    @Override
    public void breakBlock(World world, BlockPos pos, IBlockState state) {
        TileEntity tile = world.getTileEntity(pos);
        if (tile instanceof TurretBase) {
            // The inventory is dropped before the superclass handles the break, while the tile
            // entity is still found at pos.
            InvUtil.dropItems(world, pos, ((TurretBase) tile).getInventory());
        }
        super.breakBlock(world, pos, state);
    }

    /** A disguised base of a tier that supports it gives the disguise's light. */
    @Override
    public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) {
        TileEntity tile = world.getTileEntity(pos);
        // A base that does not support light, or has no TurretBase tile entity, gives the block's
        // usual light value.
        return tile instanceof TurretBase && ((TurretBase) tile).supportsLight()
                ? ((TurretBase) tile).getCamoSettings().getLightValue() : super.getLightValue(state, world, pos);
    }
}
