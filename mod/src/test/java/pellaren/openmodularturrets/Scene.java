package pellaren.openmodularturrets;

import java.io.File;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.turret.TurretRegistry;
import standin.Game;
import standin.Launcher;

/** A fresh game, and the steps of building with it as a player would. */
public final class Scene {
    public final Game game = Launcher.start(new File("target/run"));
    public final World world = game.world;
    public final EntityPlayer player = game.player;

    /** A stone floor at y = -1 under the positions the tests build on. */
    public Scene() {
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                world.setBlockState(new BlockPos(x, -1, z), Blocks.STONE.getDefaultState());
            }
        }
    }

    /** The player places a base of the tier on the floor. */
    public TurretBase base(EntityPlayer who, BlockPos pos, int tier) {
        game.hold(who, new ItemStack(Item.getItemFromBlock(ModBlocks.turretBase), 1, tier - 1));
        game.rightClick(who, pos.down(), EnumFacing.UP);
        return (TurretBase) world.getTileEntity(pos);
    }

    /** The player, sneaking so the base's GUI stays shut, puts a turret on the base's face. */
    public void turret(EntityPlayer who, TurretType type, BlockPos basePos, EnumFacing face) {
        game.hold(who, new ItemStack(TurretRegistry.block(type)));
        who.setSneaking(true);
        game.rightClick(who, basePos, face);
        who.setSneaking(false);
    }
}
