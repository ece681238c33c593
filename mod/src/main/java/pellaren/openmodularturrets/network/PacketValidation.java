/*
 * Gives packet handlers one lookup from a packet position to a block entity. The position must be
 * loaded, the player's squared distance to the block centre must be under 64, and the block entity
 * there must have the wanted type; otherwise the result is empty. findBase and findTrustHost
 * differ only in that type.
 */
package pellaren.openmodularturrets.network;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.security.TrustHost;

/** Shared validation for inbound packets: loadedness, distance and block-entity type. */
public final class PacketValidation {
    /** 8 blocks, squared. */
    private static final double MAX_DISTANCE_SQR = 8.0 * 8.0;

    private PacketValidation() {}

    /**
     * Resolves a position to a loaded turret base within interaction range; otherwise empty.
     */
    public static Optional<TurretBaseBlockEntity> findBase(class_3222 player, class_2338 pos) {
        // Loadedness is checked before anything is read at the position.
        if (!player.method_37908().method_8477(pos)) {
            return Optional.empty();
        }
        // Example: 7.9 blocks gives about 62.4 and passes; 8.0 gives 64 and fails.
        if (player.method_5707(class_243.method_24953(pos)) >= MAX_DISTANCE_SQR) {
            return Optional.empty();
        }
        // A missing block entity or one of the wrong type gives the same empty result as the range
        // failures, so callers cannot tell these cases apart.
        return player.method_37908().method_8321(pos) instanceof TurretBaseBlockEntity base
                ? Optional.of(base) : Optional.empty();
    }

    /** Same loadedness and distance checks, for any trust host. */
    public static Optional<TrustHost> findTrustHost(class_3222 player, class_2338 pos) {
        if (!player.method_37908().method_8477(pos)) {
            return Optional.empty();
        }
        if (player.method_5707(class_243.method_24953(pos)) >= MAX_DISTANCE_SQR) {
            return Optional.empty();
        }
        return player.method_37908().method_8321(pos) instanceof TrustHost host
                ? Optional.of(host) : Optional.empty();
    }

    /**
     * Callers return right after this, so it is the only feedback for a refused action.
     */
    public static void sendNoPermission(class_3222 player) {
        player.method_43496(
                class_2561.method_43471("message.openmodularturrets.no_permission"));
    }
}
