/* Stand-in for Minecraft 1.12.2 and Forge: the data and behaviour behind a block, saved as NBT and synced to clients. */
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public abstract class TileEntity implements ICapabilityProvider {
    private static final Map<ResourceLocation, Class<? extends TileEntity>> REGISTRY = new HashMap<>();
    private static final Map<Class<? extends TileEntity>, ResourceLocation> KEYS = new HashMap<>();

    protected World world;
    protected BlockPos pos = BlockPos.ORIGIN;
    protected boolean tileEntityInvalid;

    public static void register(String id, Class<? extends TileEntity> type) {
        REGISTRY.put(new ResourceLocation(id), type);
        KEYS.put(type, new ResourceLocation(id));
    }

    public static java.util.Set<ResourceLocation> getKeys() {
        return java.util.Collections.unmodifiableSet(REGISTRY.keySet());
    }

    @Nullable
    public static ResourceLocation getKey(Class<? extends TileEntity> type) {
        return KEYS.get(type);
    }

    /** Makes the tile entity a saved tag names, or null for an unknown id. */
    @Nullable
    public static TileEntity create(World world, NBTTagCompound compound) {
        Class<? extends TileEntity> type = REGISTRY.get(new ResourceLocation(compound.getString("id")));
        if (type == null) {
            return null;
        }
        try {
            TileEntity tile = type.getDeclaredConstructor().newInstance();
            tile.setWorld(world);
            tile.readFromNBT(compound);
            return tile;
        } catch (ReflectiveOperationException e) {
            // A tile entity that fails to build throws here; the game logs the failure and returns
            // null.
            throw new IllegalStateException("Failed to create tile entity " + compound.getString("id"), e);
        }
    }

    public World getWorld() { return world; }
    public void setWorld(World world) { this.world = world; }
    public boolean hasWorld() { return world != null; }
    public BlockPos getPos() { return pos; }
    public void setPos(BlockPos pos) { this.pos = pos; }

    public void readFromNBT(NBTTagCompound compound) {
        pos = new BlockPos(compound.getInteger("x"), compound.getInteger("y"), compound.getInteger("z"));
    }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        ResourceLocation key = getKey(getClass());
        if (key == null) {
            throw new IllegalStateException(getClass() + " is missing a mapping");
        }
        compound.setString("id", key.toString());
        compound.setInteger("x", pos.getX());
        compound.setInteger("y", pos.getY());
        compound.setInteger("z", pos.getZ());
        return compound;
    }

    /** Tells neighbouring blocks, as vanilla does; the stand-in saves no chunks. */
    public void markDirty() {
        if (world != null) {
            world.updateComparatorOutputLevel(pos, world.getBlockState(pos).getBlock());
        }
    }

    public boolean isInvalid() { return tileEntityInvalid; }
    public void invalidate() { tileEntityInvalid = true; }
    public void validate() { tileEntityInvalid = false; }
    public void onLoad() { }

    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        return oldState.getBlock() != newState.getBlock();
    }

    @Nullable
    public SPacketUpdateTileEntity getUpdatePacket() { return null; }

    /**
     * This writes through writeToNBT, so a subclass's own data goes along; the game's default
     * writes only the id and position.
     */
    public NBTTagCompound getUpdateTag() { return writeToNBT(new NBTTagCompound()); }

    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) { }

    public void handleUpdateTag(NBTTagCompound tag) { readFromNBT(tag); }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) { return false; }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) { return null; }
}
