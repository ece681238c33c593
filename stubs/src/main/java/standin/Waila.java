/* Stand-in for Hwyla (Waila) 1.8 for Minecraft 1.12.2: once loading is done it has each @WailaPlugin class register
   its providers, and it builds the tooltip a player sees for a block: the server's NBT providers fill the data, then
   on the client the stack providers choose the item, the body providers add lines, and the mod's name is the tail. */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.IWailaRegistrar;
import mcp.mobius.waila.api.WailaPlugin;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.discovery.ASMDataTable;

public final class Waila implements IWailaRegistrar {
    public static final String MOD_ID = "waila";
    private static final Waila REGISTRAR = new Waila();
    private static final IWailaConfigHandler CONFIG = new IWailaConfigHandler() {
    };

    private final Map<Class<?>, List<IWailaDataProvider>> stackProviders = new LinkedHashMap<>();
    private final Map<Class<?>, List<IWailaDataProvider>> bodyProviders = new LinkedHashMap<>();
    private final Map<Class<?>, List<IWailaDataProvider>> nbtProviders = new LinkedHashMap<>();

    private Waila() {
    }

    static void start(ASMDataTable table) {
        for (ASMDataTable.ASMData data : table.getAll(WailaPlugin.class.getName())) {
            ((IWailaPlugin) Launcher.make(data.getClassName())).register(REGISTRAR);
        }
    }

    @Override
    public void registerStackProvider(IWailaDataProvider provider, Class<?> target) {
        stackProviders.computeIfAbsent(target, t -> new ArrayList<>()).add(provider);
    }

    @Override
    public void registerBodyProvider(IWailaDataProvider provider, Class<?> target) {
        bodyProviders.computeIfAbsent(target, t -> new ArrayList<>()).add(provider);
    }

    @Override
    public void registerNBTProvider(IWailaDataProvider provider, Class<?> target) {
        nbtProviders.computeIfAbsent(target, t -> new ArrayList<>()).add(provider);
    }

    /** What the tooltip shows. */
    public static final class Tooltip {
        public final ItemStack stack;
        public final List<String> body;
        public final String tail;

        Tooltip(ItemStack stack, List<String> body, String tail) {
            this.stack = stack;
            this.body = body;
            this.tail = tail;
        }
    }

    /** The tooltip of the block at pos, for a player looking at it from the game's client. */
    public static Tooltip show(Game game, EntityPlayerMP player, BlockPos pos) {
        TileEntity serverTile = game.world.getTileEntity(pos);
        NBTTagCompound data = new NBTTagCompound();
        for (IWailaDataProvider provider : providers(REGISTRAR.nbtProviders, game.world.getBlockState(pos), serverTile)) {
            data = provider.getNBTData(player, serverTile, data, game.world, pos);
        }

        Accessor accessor = new Accessor(game.clientWorld, player, pos, data);
        ItemStack stack = ItemStack.EMPTY;
        for (IWailaDataProvider provider : providers(REGISTRAR.stackProviders, accessor.state, accessor.tile)) {
            stack = provider.getWailaStack(accessor, CONFIG);
            if (!stack.isEmpty()) {
                break;
            }
        }
        if (stack.isEmpty()) {
            stack = accessor.getBlock().getPickBlock(accessor.state, accessor.getMOP(), accessor.world, pos, player);
        }
        List<String> body = new ArrayList<>();
        for (IWailaDataProvider provider : providers(REGISTRAR.bodyProviders, accessor.state, accessor.tile)) {
            body = provider.getWailaBody(stack, body, accessor, CONFIG);
        }
        // Minecraft itself is no mod container.
        ModContainer mod = Loader.instance().getIndexedModList().get(stack.getItem().getRegistryName().getNamespace());
        return new Tooltip(stack, body, mod == null ? "Minecraft" : mod.getName());
    }

    /** Providers go by the class of the block or of its tile entity. */
    private static List<IWailaDataProvider> providers(Map<Class<?>, List<IWailaDataProvider>> registered,
                                                      IBlockState state, @Nullable TileEntity tile) {
        List<IWailaDataProvider> found = new ArrayList<>();
        registered.forEach((target, providers) -> {
            if (target.isInstance(state.getBlock()) || target.isInstance(tile)) {
                found.addAll(providers);
            }
        });
        return found;
    }

    /** The client's view of the block, with the data the server sent. */
    private static final class Accessor implements IWailaDataAccessor {
        private final World world;
        private final EntityPlayer player;
        private final BlockPos pos;
        private final IBlockState state;
        private final TileEntity tile;
        private final NBTTagCompound data;

        Accessor(World world, EntityPlayer player, BlockPos pos, NBTTagCompound data) {
            this.world = world;
            this.player = player;
            this.pos = pos;
            this.state = world.getBlockState(pos);
            this.tile = world.getTileEntity(pos);
            this.data = data;
        }

        @Override public World getWorld() { return world; }
        @Override public EntityPlayer getPlayer() { return player; }
        @Override public Block getBlock() { return state.getBlock(); }
        @Override public IBlockState getBlockState() { return state; }
        @Override public BlockPos getPosition() { return pos; }
        @Override public TileEntity getTileEntity() { return tile; }
        @Override public NBTTagCompound getNBTData() { return data; }

        @Override
        public RayTraceResult getMOP() {
            // The hit is fixed at the centre of the block's top face, unlike Hwyla, which hands
            // providers the ray trace result for where the player is actually looking, so the hit
            // vector and side can differ from this one.
            return new RayTraceResult(new Vec3d(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), EnumFacing.UP, pos);
        }
    }
}
