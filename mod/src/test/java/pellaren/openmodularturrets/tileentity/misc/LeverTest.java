/*
 * Places a lever between two bases, a tier 1 base to the east and a tier 2 base to the west, and
 * checks that right-clicking it with an empty hand starts a turn that charges only the tier 1
 * base. A second click during the turn adds nothing, and the turn is over after twelve more ticks.
 */
package pellaren.openmodularturrets.tileentity.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

class LeverTest {
    private final Scene scene = new Scene();

    @Test
    void aLeverBesideATierOneBaseTurnsOnRightClickAndChargesIt() {
        BlockPos leverPos = new BlockPos(1, 0, 0);
        TurretBase base = scene.base(scene.player, leverPos.east(), 1);
        TurretBase tierTwo = scene.base(scene.player, leverPos.west(), 2);
        // The lever item is looked up in the Forge item registry by its resource name and held so
        // the next right-click places it.
        scene.game.hold(scene.player, new ItemStack(ForgeRegistries.ITEMS.getValue(
                new ResourceLocation("openmodularturrets", "lever"))));
        // Clicking the top face of the block below places the lever at leverPos, and the tick lets
        // it settle before it is used.
        scene.game.rightClick(scene.player, leverPos.down(), EnumFacing.UP);
        LeverTileEntity lever = (LeverTileEntity) scene.world.getTileEntity(leverPos);
        scene.game.tick();

        scene.game.hold(scene.player, ItemStack.EMPTY);
        scene.game.rightClick(scene.player, leverPos, EnumFacing.NORTH);
        assertTrue(lever.isTurning);
        assertEquals(50, base.getEnergyStored(null));
        // A turn in progress gives nothing more, and a tier 2 base is never linked.
        scene.game.rightClick(scene.player, leverPos, EnumFacing.NORTH);
        assertEquals(50, base.getEnergyStored(null));
        assertEquals(0, tierTwo.getEnergyStored(null));
        // Twelve ticks are enough for the turn to finish, after which isTurning reads false.
        scene.game.tick(12);
        assertFalse(lever.isTurning);
    }
}
