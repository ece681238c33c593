/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.block;

import java.util.Random;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.omlib.tileentity.TileEntityOwnedBlock;
import pellaren.openmodularturrets.api.tileentity.ITurretBaseAddonTileEntity;

/**
 * Marks a block that nobody owns with a particle now and then, a prompt to claim it. The owned block
 * is the block's own tile entity, or, for a base add-on such as a turret, the base it is linked to;
 * only a {@link TileEntityOwnedBlock} without an owner gets the particle, around the marked block.
 */
public final class UnownedMarker {

    private UnownedMarker() {
    }

    /** One particle just above a random point of the block's top. */
    public static void randomDisplayTick(World world, BlockPos pos, Random random) {
        TileEntity tile = world.getTileEntity(pos);
        if (tile instanceof ITurretBaseAddonTileEntity) {
            tile = ((ITurretBaseAddonTileEntity) tile).getLinkedBlock();
        }
        if (!(tile instanceof TileEntityOwnedBlock) || ((TileEntityOwnedBlock) tile).getOwnerOrNull() != null) {
            return;
        }
        world.spawnParticle(EnumParticleTypes.SPELL_WITCH,
                pos.getX() + random.nextDouble(),
                pos.getY() + 1.05D + random.nextDouble() * 0.3D,
                pos.getZ() + random.nextDouble(),
                0.0D, 0.0D, 0.0D);
    }
}
