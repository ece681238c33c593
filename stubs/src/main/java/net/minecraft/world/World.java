/* Stand-in for Minecraft 1.12.2 and Forge: a world is maps of block states, tile entities and entities, and a tick
   loop. Sounds and particles are neither played nor shown. */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class World implements IBlockAccess {
    public final boolean isRemote;
    public final boolean field_72995_K;
    public final Random rand = new Random();
    public final WorldProvider provider;
    public final List<Entity> loadedEntityList = new ArrayList<>();
    public final List<TileEntity> loadedTileEntityList = new ArrayList<>();
    public final List<EntityPlayer> playerEntities = new ArrayList<>();
    protected final List<IWorldEventListener> eventListeners = new ArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private long totalTime;
    private long worldTime = 1000;

    public World(boolean isRemote, int dimension) {
        this.isRemote = isRemote;
        this.field_72995_K = isRemote;
        this.provider = new WorldProvider(dimension);
    }

    @Nullable
    public void addEventListener(IWorldEventListener listener) { eventListeners.add(listener); }

    // --- blocks ---------------------------------------------------------------------------

    @Override
    public IBlockState getBlockState(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.getDefaultState() : state;
    }

    public IBlockState func_180495_p(BlockPos pos) { return getBlockState(pos); }

    @Override
    public boolean isAirBlock(BlockPos pos) { return getBlockState(pos).getBlock().isAir(getBlockState(pos), this, pos); }
    public boolean func_175623_d(BlockPos pos) { return isAirBlock(pos); }
    /**
     * Every position counts as loaded here, while Minecraft answers false where the chunk holding
     * it isn't loaded.
     */
    public boolean isBlockLoaded(BlockPos pos) { return true; }
    public boolean setBlockState(BlockPos pos, IBlockState state) { return setBlockState(pos, state, 3); }
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) { return setBlockState(pos, state, flags); }

    /**
     * Flag 1 tells the neighbours, flag 2 sends the change to clients. The old block's breakBlock and the new
     * block's onBlockAdded run on the server, and tile entities are made and dropped as the blocks say.
     */
    public boolean setBlockState(BlockPos pos, IBlockState state, int flags) {
        pos = pos.toImmutable();
        IBlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        Block oldBlock = old.getBlock();
        Block newBlock = state.getBlock();
        if (newBlock == Blocks.AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (oldBlock != newBlock && !isRemote) {
            oldBlock.breakBlock(this, pos, old);
        }
        TileEntity existing = tileEntities.get(pos);
        if (existing != null && existing.shouldRefresh(this, pos, old, state)) {
            removeTileEntity(pos);
        }
        if (newBlock.hasTileEntity(state) && tileEntities.get(pos) == null) {
            TileEntity created = newBlock.createTileEntity(this, state);
            if (created != null) {
                setTileEntity(pos, created);
            }
        }
        if (oldBlock != newBlock && !isRemote) {
            newBlock.onBlockAdded(this, pos, state);
        }
        if ((flags & 2) != 0) {
            notifyBlockUpdate(pos, old, state, flags);
        }
        if ((flags & 1) != 0) {
            notifyNeighborsOfStateChange(pos, newBlock, true);
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        IBlockState state = getBlockState(pos);
        if (state.getBlock() == Blocks.AIR) {
            return false;
        }
        if (dropBlock) {
            state.getBlock().dropBlockAsItem(this, pos, state, 0);
        }
        return setBlockState(pos, Blocks.AIR.getDefaultState(), 3);
    }

    public void notifyBlockUpdate(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        for (IWorldEventListener listener : new ArrayList<>(eventListeners)) {
            listener.notifyBlockUpdate(this, pos, oldState, newState, flags);
        }
    }

    public boolean checkLight(BlockPos pos) { return true; }

    /**
     * updateObservers is ignored here; when it is true, Minecraft also tells the observer blocks
     * that watch pos.
     */
    public void notifyNeighborsOfStateChange(BlockPos pos, Block block, boolean updateObservers) {
        for (EnumFacing facing : EnumFacing.VALUES) {
            neighborChanged(pos.offset(facing), block, pos);
        }
    }

    public void neighborChanged(BlockPos pos, Block block, BlockPos fromPos) {
        if (!isRemote) {
            IBlockState state = getBlockState(pos);
            state.getBlock().neighborChanged(state, this, pos, block, fromPos);
            // Minecraft's version calls only neighborChanged here and keeps onNeighborChange for
            // tile entity changes through updateComparatorOutputLevel, so blocks here hear both on
            // every block update.
            state.getBlock().onNeighborChange(this, pos, fromPos);
        }
    }

    /** Forge: a tile entity changed; the blocks around it hear of it. */
    public void updateComparatorOutputLevel(BlockPos pos, Block block) {
        // Minecraft also passes the change through a solid neighbour to the block behind it when
        // that block wants weak changes; here only the six adjacent blocks hear it.
        for (EnumFacing facing : EnumFacing.VALUES) {
            BlockPos next = pos.offset(facing);
            getBlockState(next).getBlock().onNeighborChange(this, next, pos);
        }
    }

    /** Whether the block may go at pos: the spot is replaceable, no entity is in the way and the block accepts the side. */
    public boolean mayPlace(Block block, BlockPos pos, EnumFacing side, @Nullable Entity placer) {
        AxisAlignedBB box = block.getDefaultState().getCollisionBoundingBox(this, pos);
        if (box != null && !checkNoEntityCollision(box.offset(pos), placer)) {
            return false;
        }
        return getBlockState(pos).getBlock().isReplaceable(this, pos) && block.canPlaceBlockOnSide(this, pos, side);
    }

    // --- redstone -------------------------------------------------------------------------

    public int getRedstonePower(BlockPos pos, EnumFacing facing) {
        IBlockState state = getBlockState(pos);
        // Only weak power is read; Minecraft reads the strong power reaching a block instead when
        // it should check weak power, as solid blocks do.
        return state.getBlock().getWeakPower(state, this, pos, facing);
    }

    public int isBlockIndirectlyGettingPowered(BlockPos pos) {
        int power = 0;
        for (EnumFacing facing : EnumFacing.VALUES) {
            power = Math.max(power, getRedstonePower(pos.offset(facing), facing));
        }
        return power;
    }

    public boolean isBlockPowered(BlockPos pos) { return isBlockIndirectlyGettingPowered(pos) > 0; }

    // --- tile entities --------------------------------------------------------------------

    @Override
    @Nullable
    public TileEntity getTileEntity(BlockPos pos) {
        TileEntity tile = tileEntities.get(pos);
        return tile == null || tile.isInvalid() ? null : tile;
    }

    @Nullable
    public TileEntity func_175625_s(BlockPos pos) { return getTileEntity(pos); }

    public void setTileEntity(BlockPos pos, @Nullable TileEntity tile) {
        pos = pos.toImmutable();
        // A null tile clears the position here, and a tile is kept whatever block stands there;
        // Minecraft ignores a null or invalid tile and keeps one only where the block has a tile
        // entity.
        removeTileEntity(pos);
        if (tile == null) {
            return;
        }
        tile.setWorld(this);
        tile.setPos(pos);
        tile.validate();
        tileEntities.put(pos, tile);
        loadedTileEntityList.add(tile);
        tile.onLoad();
    }

    public void removeTileEntity(BlockPos pos) {
        TileEntity tile = tileEntities.remove(pos);
        if (tile != null) {
            tile.invalidate();
            loadedTileEntityList.remove(tile);
        }
    }

    // --- entities -------------------------------------------------------------------------

    public boolean spawnEntity(Entity entity) {
        // Always accepted, while Minecraft can refuse an entity, as when its chunk isn't loaded or
        // Forge's join-world event is cancelled.
        entity.world = entity.world == null ? this : entity.world;
        loadedEntityList.add(entity);
        if (entity instanceof EntityPlayer) {
            playerEntities.add((EntityPlayer) entity);
        }
        for (IWorldEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEntityAdded(entity);
        }
        return true;
    }

    public void removeEntity(Entity entity) {
        entity.setDead();
        // The entity leaves the lists at once; Minecraft drops a dead non-player from
        // loadedEntityList during the next entity update.
        loadedEntityList.remove(entity);
        playerEntities.remove(entity);
        for (IWorldEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEntityRemoved(entity);
        }
    }

    @Nullable
    public Entity getEntityByID(int id) {
        for (Entity entity : loadedEntityList) {
            if (entity.getEntityId() == id) {
                return entity;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> type, AxisAlignedBB box,
                                                             @Nullable Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(loadedEntityList)) {
            if (type.isInstance(entity) && !entity.isDead && entity.getEntityBoundingBox().intersects(box)) {
                T typed = type.cast(entity);
                if (filter == null || filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    /**
     * No filter means spectators are found too; Minecraft's two-argument form leaves out
     * spectating players.
     */
    public <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> type, AxisAlignedBB box) {
        return getEntitiesWithinAABB(type, box, null);
    }

    public List<Entity> getEntitiesInAABBexcluding(@Nullable Entity except, AxisAlignedBB box,
                                                   @Nullable Predicate<? super Entity> filter) {
        List<Entity> found = getEntitiesWithinAABB(Entity.class, box, filter);
        found.remove(except);
        return found;
    }

    public boolean checkNoEntityCollision(AxisAlignedBB box) { return checkNoEntityCollision(box, null); }
    public boolean func_72855_b(AxisAlignedBB box) { return checkNoEntityCollision(box); }

    public boolean checkNoEntityCollision(AxisAlignedBB box, @Nullable Entity except) {
        for (Entity entity : getEntitiesWithinAABB(Entity.class, box)) {
            if (entity != except && entity.preventEntitySpawning) {
                return false;
            }
        }
        return true;
    }

    // --- rays -----------------------------------------------------------------------------

    @Nullable
    public RayTraceResult rayTraceBlocks(Vec3d start, Vec3d end) {
        return rayTraceBlocks(start, end, false, false, false);
    }

    /** Walks the blocks the segment crosses and returns the first whose box it enters; null if none. */
    @Nullable
    public RayTraceResult rayTraceBlocks(Vec3d start, Vec3d end, boolean stopOnLiquid,
                                         boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        Vec3d delta = end.subtract(start);
        double length = delta.length();
        // Points are sampled every eighth of a block, so a block whose corner the segment clips
        // over a shorter stretch can be missed, and stopOnLiquid and returnLastUncollidableBlock
        // are ignored; Minecraft steps from block face to block face.
        int steps = Math.max(1, (int) Math.ceil(length * 8));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3d point = start.add(delta.scale((double) i / steps));
            BlockPos pos = new BlockPos(MathHelper.floor(point.x), MathHelper.floor(point.y), MathHelper.floor(point.z));
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            IBlockState state = getBlockState(pos);
            AxisAlignedBB box = ignoreBlockWithoutBoundingBox ? state.getCollisionBoundingBox(this, pos)
                    : state.getBoundingBox(this, pos);
            if (state.getBlock() == Blocks.AIR || box == null) {
                continue;
            }
            RayTraceResult hit = box.offset(pos).calculateIntercept(start, end);
            if (hit != null) {
                return new RayTraceResult(hit.hitVec, hit.sideHit, pos);
            }
        }
        return null;
    }

    // --- time and weather -----------------------------------------------------------------

    public long getTotalWorldTime() { return totalTime; }
    public boolean isDaytime() { return worldTime % 24000 < 12000; }
    public boolean isRaining() { return false; }

    /** Whether nothing opaque stands above the position. */
    public boolean canBlockSeeSky(BlockPos pos) {
        for (Map.Entry<BlockPos, IBlockState> entry : blocks.entrySet()) {
            BlockPos other = entry.getKey();
            if (other.getX() == pos.getX() && other.getZ() == pos.getZ() && other.getY() >= pos.getY()
                    && entry.getValue().isOpaqueCube()) {
                return false;
            }
        }
        return true;
    }

    // --- sounds and particles -------------------------------------------------------------

    public void playSound(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category,
                          float volume, float pitch) {
        playSound(player, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, sound, category, volume, pitch);
    }

    public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category,
                              float volume, float pitch) {
        playSound(player, pos, sound, category, volume, pitch);
    }

    public void playSound(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound,
                          SoundCategory category, float volume, float pitch) {
    }

    /** Client only: a sound heard here alone. */
    public void playSound(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume,
                          float pitch, boolean distanceDelay) {
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume,
                              float pitch, boolean distanceDelay) {
        playSound(x, y, z, sound, category, volume, pitch, distanceDelay);
    }

    public void spawnParticle(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz,
                              int... parameters) {
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz,
                              int... parameters) {
        spawnParticle(type, x, y, z, dx, dy, dz, parameters);
    }

    // --- ticking --------------------------------------------------------------------------

    /** One game tick: ticking tile entities, then entities; the dead ones leave the world. */
    public void tick() {
        totalTime++;
        worldTime++;
        // Tile entities tick before entities here; Minecraft updates entities first.
        for (TileEntity tile : new ArrayList<>(loadedTileEntityList)) {
            if (tile instanceof ITickable && !tile.isInvalid() && tile.hasWorld()) {
                ((ITickable) tile).update();
            }
        }
        for (Entity entity : new ArrayList<>(loadedEntityList)) {
            if (!entity.isDead) {
                entity.onUpdate();
            }
            if (entity.isDead) {
                removeEntity(entity);
            }
        }
    }
}
