/* Stand-in for Minecraft 1.12.2: the vanilla blocks the mod and its tests use. */
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block AIR = block("air", new Block(Material.AIR) {
        @Override
        public boolean isOpaqueCube(net.minecraft.block.state.IBlockState state) {
            return false;
        }
    }, 0F);
    public static final Block STONE = block("stone", new Block(Material.ROCK), 1.5F);
    public static final Block COBBLESTONE = block("cobblestone", new Block(Material.ROCK), 2.0F);
    public static final Block PLANKS = block("planks", new Block(Material.WOOD).setSoundType(SoundType.WOOD), 2.0F);
    public static final Block GLASS = block("glass", new Block(Material.GLASS).setSoundType(SoundType.GLASS), 0.3F);
    public static final Block REDSTONE_BLOCK = block("redstone_block", new Block(Material.IRON) {
        @Override
        public int getWeakPower(net.minecraft.block.state.IBlockState state, net.minecraft.world.IBlockAccess world,
                                net.minecraft.util.math.BlockPos pos, net.minecraft.util.EnumFacing side) {
            return 15;
        }
    }, 5.0F);
    public static final Block OBSIDIAN = block("obsidian", new Block(Material.ROCK), 50.0F);

    private static Block block(String name, Block block, float hardness) {
        block.setHardness(hardness);
        // The translation key is always the registry name here, while vanilla uses other keys for
        // some blocks, such as stonebrick for cobblestone.
        block.setTranslationKey(name);
        return block.setRegistryName("minecraft", name);
    }
}
