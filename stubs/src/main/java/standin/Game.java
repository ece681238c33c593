/* Stand-in for a running game: the integrated server with one world, the client with its copy of the world, the
   local player on both sides, and what a player does: use an item on a block, break a block, tick. */
package standin;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.FixTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.UsernameCache;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class Game {
    public final File gameDir;
    public final MinecraftServer server = new MinecraftServer();
    public final WorldServer world = new WorldServer(0);
    public final Minecraft client = new Minecraft();
    public final WorldClient clientWorld = new WorldClient(0);
    /** The local player, on the server. */
    public final EntityPlayerMP player;

    Game(File gameDir) {
        this.gameDir = gameDir;
        FMLCommonHandler.instance().setMinecraftServerInstance(server);
        client.setWorld(clientWorld);
        world.addEventListener(new ClientMirror(clientWorld));
        player = join("Player");
        client.player = new EntityPlayerSP(clientWorld, player.getGameProfile());
        client.player.setPosition(player.posX, player.posY, player.posZ);
        clientWorld.spawnEntity(client.player);
    }

    /** A player joins the server, standing at the origin. */
    public EntityPlayerMP join(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        EntityPlayerMP joined = new EntityPlayerMP(server, world, profile);
        joined.setPosition(0.5D, 0.0D, 0.5D);
        UsernameCache.setUsername(profile.getId(), name);
        server.getPlayerList().getPlayers().add(joined);
        world.spawnEntity(joined);
        return joined;
    }

    public void tick() {
        world.tick();
        clientWorld.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** Puts a stack in the player's main hand. */
    public void hold(EntityPlayer who, ItemStack stack) {
        who.setHeldItem(EnumHand.MAIN_HAND, stack);
    }

    /**
     * A right click on a block face with the main hand, as the server handles it: the held item's first use, then
     * the block (unless the player sneaks), then the held item's use on the block.
     */
    public EnumActionResult rightClick(EntityPlayer who, BlockPos pos, EnumFacing face) {
        ItemStack stack = who.getHeldItem(EnumHand.MAIN_HAND);
        float hitX = 0.5F + face.getXOffset() * 0.5F;
        float hitY = 0.5F + face.getYOffset() * 0.5F;
        float hitZ = 0.5F + face.getZOffset() * 0.5F;
        if (!stack.isEmpty()) {
            EnumActionResult first = stack.getItem().onItemUseFirst(who, who.world, pos, face, hitX, hitY, hitZ, EnumHand.MAIN_HAND);
            if (first != EnumActionResult.PASS) {
                return first;
            }
        }
        IBlockState state = who.world.getBlockState(pos);
        if ((!who.isSneaking() || stack.isEmpty())
                && state.getBlock().onBlockActivated(who.world, pos, state, who, EnumHand.MAIN_HAND, face, hitX, hitY, hitZ)) {
            return EnumActionResult.SUCCESS;
        }
        if (stack.isEmpty()) {
            return EnumActionResult.PASS;
        }
        return stack.getItem().onItemUse(who, who.world, pos, EnumHand.MAIN_HAND, face, hitX, hitY, hitZ);
    }

    /**
     * The player breaks a block: an unbreakable one stays; the block goes, and it drops its items when the player
     * can harvest it and is not in creative mode.
     */
    public boolean breakBlock(EntityPlayer who, BlockPos pos) {
        IBlockState state = world.getBlockState(pos);
        Block block = state.getBlock();
        if (block == Blocks.AIR || state.getPlayerRelativeBlockHardness(who, world, pos) <= 0.0F && !who.isCreative()) {
            return false;
        }
        boolean harvest = !who.isCreative() && block.canHarvestBlock(world, pos, who);
        world.setBlockState(pos, Blocks.AIR.getDefaultState(), 3);
        if (harvest) {
            block.dropBlockAsItem(world, pos, state, 0);
        }
        return true;
    }

    /** Saves the tile entity at a position and reads it back, through the data fixers, as loading the world would. */
    public TileEntity reload(BlockPos pos) {
        TileEntity tile = world.getTileEntity(pos);
        return load(tile.writeToNBT(new NBTTagCompound()));
    }

    /** Loads a saved tile entity into the world, through the data fixers. */
    public TileEntity load(NBTTagCompound saved) {
        NBTTagCompound fixed = FMLCommonHandler.instance().getDataFixer().process(FixTypes.BLOCK_ENTITY, saved.copy());
        TileEntity tile = TileEntity.create(world, fixed);
        if (tile == null) {
            throw new IllegalStateException("Unknown tile entity " + fixed.getString("id"));
        }
        world.setTileEntity(tile.getPos(), tile);
        return tile;
    }

    /**
     * One client frame: each tile entity with a renderer is drawn relative to the viewer, then the world-render
     * event goes out.
     */
    public void renderFrame(float partialTicks) {
        Entity viewer = client.getRenderViewEntity();
        for (TileEntity tile : new ArrayList<>(clientWorld.loadedTileEntityList)) {
            TileEntitySpecialRenderer<TileEntity> renderer = ClientRegistry.getRenderer(tile);
            if (renderer != null) {
                BlockPos pos = tile.getPos();
                renderer.render(tile, pos.getX() - viewer.posX, pos.getY() - viewer.posY, pos.getZ() - viewer.posZ,
                        partialTicks, -1, 1.0F);
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partialTicks));
    }

    /**
     * Loading a world whose saved names include some the registry no longer holds: Forge asks the mods about each
     * missing one. Returns what they decided.
     */
    public <T extends IForgeRegistryEntry<T>> List<RegistryEvent.MissingMappings.Mapping<T>> loadNames(
            Class<T> type, IForgeRegistry<T> registry, List<ResourceLocation> savedNames) {
        List<ResourceLocation> missing = new ArrayList<>(savedNames);
        missing.removeIf(registry::containsKey);
        RegistryEvent.MissingMappings<T> event = new RegistryEvent.MissingMappings<>(type, missing);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAllMappings();
    }

    /** What the mods put into the registries. */
    public void printRegistered(PrintStream out) {
        ForgeRegistries.BLOCKS.getKeys().stream().filter(Game::modded).forEach(k -> out.println("block " + k));
        ForgeRegistries.ITEMS.getKeys().stream().filter(Game::modded).forEach(k -> out.println("item " + k));
        TileEntity.getKeys().stream().filter(Game::modded).forEach(k -> out.println("tile entity " + k));
        ForgeRegistries.ENTITIES.getKeys().stream().filter(Game::modded).forEach(k -> out.println("entity " + k));
        ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(Game::modded).forEach(k -> out.println("sound " + k));
    }

    private static boolean modded(ResourceLocation key) {
        return !"minecraft".equals(key.getNamespace());
    }
}
