/*
 * Backs a generator block that faces one horizontal direction, carries a LIT flag and holds a
 * GeneratorTileEntity, with both properties packed into metadata. A main-hand click opens GUI 3 in
 * the branch where world.field_72995_K is false, provided the tile entity is a generator.
 * Neighbour updates are passed to the tile entity, and its fuel and upgrades are dropped before
 * the superclass removal step. On the client, the tooltip depends on the shift keys, and a lit
 * block gives off smoke, flame and a sound from time to time.
 */
package pellaren.openmodularturrets.block.misc;

import java.util.List;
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
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.util.GeneralUtil;
import pellaren.omlib.util.inventory.InvUtil;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

import org.lwjgl.input.Keyboard;

public class BlockGenerator extends Block {
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
    public static final PropertyBool LIT = PropertyBool.func_177716_a("lit");
    public static final int GUI_ID = 3;

    public BlockGenerator() {
        super(Material.field_151573_f);

        func_149711_c(3.5F);
        func_149752_b(3.5F);
        func_149672_a(SoundType.field_185852_e);
        setHarvestLevel("pickaxe", 0);

        // Starts facing NORTH and unlit; placement below sets only FACING, so new blocks start
        // unlit.
        func_180632_j(field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(LIT, false));

        func_149663_c("generator");
        setRegistryName("openmodularturrets", "generator");
    }

    @Nonnull
    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{FACING, LIT});
    }

    // Blockstate/Block conversion

    @Nonnull
    @Override
    public IBlockState func_176203_a(int meta) {
        // The low two bits select the facing through func_176731_b, and bit value 4 means lit. For
        // example, meta 6 has low bits 2 and the 4 bit set, so it gives facing index 2, lit. The
        // next method packs the same two fields back with an OR.
        return func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3))
                .func_177226_a(LIT, (meta & 4) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(FACING).func_176736_b()
                | (state.func_177229_b(LIT) ? 4 : 0);
    }

    // Rotation/Mirror

    @Nonnull
    @Override
    public IBlockState func_185499_a(IBlockState state, Rotation rotation) {
        // Only FACING changes; LIT carries over unchanged.
        return state.func_177226_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    @Nonnull
    @Override
    public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
        return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
    }

    // BlockState "events"

    @Nonnull
    @ParametersAreNonnullByDefault
    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        // The facing comes only from the placer's own facing passed through func_176734_d; the
        // clicked side, hit point and meta are ignored.
        return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
    }

    @ParametersAreNonnullByDefault
    @Override
    public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) {
        // A lit generator emits light level 13; an unlit one emits 0.
        return state.func_177229_b(LIT) ? 13 : 0;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Nullable
    @ParametersAreNonnullByDefault
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new GeneratorTileEntity();
    }

    // Interaction

    @ParametersAreNonnullByDefault
    @SuppressWarnings("deprecation")
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // An off-hand click, or one where func_70093_af() is true, returns false. Every other
        // click returns true, even when no GUI opens because world.field_72995_K is set or the
        // tile entity is not a generator.
        if (hand != EnumHand.MAIN_HAND || player.func_70093_af()) {
            return false;
        }

        if (!world.field_72995_K) {
            if (world.func_175625_s(pos) instanceof GeneratorTileEntity) {
                player.openGui("openmodularturrets", GUI_ID, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            }
        }

        return true;
    }

    @ParametersAreNonnullByDefault
    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        // The update is passed on only when the tile entity at pos is a GeneratorTileEntity.
        final TileEntity tileEntity = world.func_175625_s(pos);

        if (tileEntity instanceof GeneratorTileEntity) {
            ((GeneratorTileEntity) tileEntity).onNeighbourChanged();
        }
    }

    @ParametersAreNonnullByDefault
    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        final TileEntity tileEntity = world.func_175625_s(pos);

        // Fuel is dropped first and then upgrades, both at pos, and only afterwards does the
        // superclass method run.
        if (tileEntity instanceof GeneratorTileEntity) {
            final GeneratorTileEntity generator = (GeneratorTileEntity) tileEntity;

            InvUtil.dropItems(world, pos, generator.getFuel());
            InvUtil.dropItems(world, pos, generator.getUpgrades());
        }

        super.func_180663_b(world, pos, state);
    }

    @SideOnly(Side.CLIENT)
    @ParametersAreNonnullByDefault
    @Override
    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag advanced) {
        // Holding either shift key shows the localized description; otherwise only the shift hint
        // line is added.
        if (!Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && !Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
            tooltip.add(GeneralUtil.getShiftDetail());
        } else {
            tooltip.add(TextFormatting.GRAY + GeneralUtil.safeLocalize("tooltip.openmodularturrets.generator"));
        }
    }

    @SideOnly(Side.CLIENT)
    @ParametersAreNonnullByDefault
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
        // An unlit generator shows no particles or sound.
        if (!state.func_177229_b(LIT)) {
            return;
        }

        final double x = pos.func_177958_n() + .5;
        // The height falls between 0.3 and 0.7 above the block's base.
        final double y = pos.func_177956_o() + .3 + rand.nextDouble() * .4;
        final double z = pos.func_177952_p() + .5;

        // Each call has a 10% chance of the sound, played at the block's base height rather than
        // at y.
        if (rand.nextDouble() < 0.1D) {
            world.func_184134_a(x, pos.func_177956_o(), z, SoundEvents.field_187652_bv, SoundCategory.BLOCKS, 1.0F, 1.0F, false);
        }

        final EnumFacing facing = state.func_177229_b(FACING);
        // sideOffset lies in [-0.3, 0.3) and spreads particles sideways along the face.
        final double sideOffset = rand.nextDouble() * .6 - .3;
        // On the facing's own axis the offset is 0.52 times that axis component. For example, with
        // a component of 1 that is 0.52, which is 0.02 beyond the face of a block centred at 0.5.
        // The other horizontal axis takes sideOffset.
        final double offsetX = facing.func_176740_k() == EnumFacing.Axis.X ? facing.func_82601_c() * .52 : sideOffset;
        final double offsetZ = facing.func_176740_k() == EnumFacing.Axis.Z ? facing.func_82599_e() * .52 : sideOffset;

        // Smoke and flame share one point and both have zero velocity.
        world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, x + offsetX, y, z + offsetZ, 0, 0, 0);
        world.func_175688_a(EnumParticleTypes.FLAME, x + offsetX, y, z + offsetZ, 0, 0, 0);
    }
}
