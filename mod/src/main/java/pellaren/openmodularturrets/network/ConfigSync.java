package pellaren.openmodularturrets.network;

import net.minecraft.class_3222;

import pellaren.openmodularturrets.compat.network.NetworkCompat;
import pellaren.openmodularturrets.config.OMTConfig;

/** Pushes the configuration to connecting clients. */
public final class ConfigSync {
    private ConfigSync() {}

    public static void onPlayerJoin(class_3222 player) {
        // The singleplayer owner already runs with the local configuration.
        if (player.field_13995.method_19466(player.method_7334())) {
            return;
        }
        // Only clients that can receive the payload get it.
        if (!NetworkCompat.canSend(player, OMTPackets.CONFIG_SYNC)) {
            return;
        }
        // The JSON is bounded by ConfigSyncPacket's maximum length.
        NetworkCompat.sendToPlayer(player, OMTPackets.CONFIG_SYNC, new ConfigSyncPacket(OMTConfig.localJson()));
    }
}
