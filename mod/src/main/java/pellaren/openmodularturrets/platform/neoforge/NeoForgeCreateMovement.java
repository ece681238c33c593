/*
 * Lets Create contraptions move blocks that ContraptionMovement allows: the check answers SUCCESS
 * for those states and PASS for others, leaving them to Create's other checks.
 */
package pellaren.openmodularturrets.platform.neoforge;

import com.simibubi.create.api.contraption.BlockMovementChecks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import pellaren.openmodularturrets.block.ContraptionMovement;

public final class NeoForgeCreateMovement {
    public static final String CREATE_MOD_ID = "create";

    private NeoForgeCreateMovement() {}

    /**
     * Touches Create classes, so it is called only when Create is loaded.
     */
    public static void register() {
        BlockMovementChecks.registerMovementAllowedCheck(NeoForgeCreateMovement::isMovementAllowed);
    }

    static BlockMovementChecks.CheckResult isMovementAllowed(BlockState state, Level level, BlockPos pos) {
        return ContraptionMovement.mayMove(state) ? BlockMovementChecks.CheckResult.SUCCESS : BlockMovementChecks.CheckResult.PASS;
    }
}
