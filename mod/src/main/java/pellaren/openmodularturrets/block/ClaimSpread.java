package pellaren.openmodularturrets.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.world.BlockPosition;
import pellaren.openmodularturrets.core.world.FloodFill;
import pellaren.openmodularturrets.security.OwnedHost;

/**
 * Shared "connected claim" flood-fill helpers. {@link #claim} claims a contiguous cluster of
 * unowned hosts from the one right-clicked; {@link #connected} walks a cluster for the ownership
 * wand. Both join turret blocks and {@link OwnedHost} block entities matching a caller-supplied
 * predicate, and stop at {@code limit} blocks.
 */
public final class ClaimSpread {
    private ClaimSpread() {
    }

    /** The hosts of the cluster around {@code start}. {@code joins} decides which hosts the walk extends through. */
    public static List<OwnedHost> connected(class_1937 level, class_2338 start, int limit, Predicate<OwnedHost> joins) {
        return hosts(level, walk(level, start, limit, joins));
    }

    /**
     * Claim the unowned cluster from the one right-clicked for {@code player}. Returns how many got
     * claimed and whether the cluster was bigger than the configured cap.
     */
    public static Result claim(class_1937 level, class_2338 start, PlayerIdentity player) {
        int limit = OMTConfig.get().bases.claimSpreadLimit;
        List<BlockPosition> walked = walk(level, start, limit + 1, candidate -> candidate.getOwner() == null);
        boolean limitReached = walked.size() > limit;
        int claimed = 0;
        for (OwnedHost host : hosts(level, walked.subList(0, Math.min(limit, walked.size())))) {
            if (host.claim(player)) {
                claimed++;
            }
        }
        return new Result(claimed, limitReached);
    }

    /**
     * A turret block is owned through the block it is mounted on, one step opposite its facing;
     * any other block is its own owner position.
     */
    static class_2338 ownerPos(class_1937 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        return state.method_26204() instanceof TurretBlock
                ? pos.method_10093(state.method_11654(TurretBlock.FACING).method_10153())
                : pos;
    }

    private static List<BlockPosition> walk(class_1937 level, class_2338 start, int limit, Predicate<OwnedHost> joins) {
        return FloodFill.collect(position(start), position -> joins(level, blockPos(position), joins), limit);
    }

    private static boolean joins(class_1937 level, class_2338 pos, Predicate<OwnedHost> joins) {
        if (!level.method_8477(pos)) {
            return false;
        }
        if (level.method_8320(pos).method_26204() instanceof TurretBlock) {
            return true;
        }
        return level.method_8321(pos) instanceof OwnedHost host && joins.test(host);
    }

    private static List<OwnedHost> hosts(class_1937 level, List<BlockPosition> positions) {
        List<OwnedHost> hosts = new ArrayList<>();
        for (BlockPosition position : positions) {
            if (level.method_8321(blockPos(position)) instanceof OwnedHost host) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    private static BlockPosition position(class_2338 pos) {
        return new BlockPosition(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    private static class_2338 blockPos(BlockPosition position) {
        return new class_2338(position.x(), position.y(), position.z());
    }

    /** {@code claimed} is how many hosts just got an owner; {@code limitReached} if the cap clipped it. */
    public record Result(int claimed, boolean limitReached) {
    }
}
