/*
 * Applies trust-list changes on the server. Each handler resolves the trust host through
 * PacketValidation and calls its TrustManager with the sending player as the actor. Adding by name
 * is the one two-stage path: authorizeAdd checks the host and admin rights, the name is resolved
 * through PlayerLookup, whose callback may run later, and authorizeAdd runs again before the
 * player is added.
 */
package pellaren.openmodularturrets.network;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.security.TrustResult;
import pellaren.openmodularturrets.security.PlayerAdapter;
import pellaren.openmodularturrets.security.PlayerLookup;
import pellaren.openmodularturrets.security.TrustHost;

/**
 * Server-side trust packets. Permission is gated here with the real sender, never on
 * client-supplied data; the {@code TrustManager} checks again.
 */
public final class TrustPacketHandler {
    private TrustPacketHandler() {}

    public static void handleAdd(TrustPackets.Add packet, class_3222 player) {
        // The name is trimmed first, so a name of only spaces counts as empty below.
        String name = packet.name().trim();
        if (player.method_5682() == null || authorizeAdd(packet, player).isEmpty()) {
            return;
        }
        // An empty name is reported as not found, and no lookup is started.
        if (name.isEmpty()) {
            player.method_43496(
                    class_2561.method_43469("message.openmodularturrets.player_not_found", name));
            return;
        }

        // The lookup may complete later.
        PlayerLookup.findByName(player.method_5682(), player, name, target -> {
            // When method_14239 is true for the sender, the result is dropped with no re-check and
            // no message.
            if (player.method_14239()) {
                return;
            }
            // Re-check after the lookup: the host can have unloaded or the permission can
            // have been removed while the lookup was in flight.
            authorizeAdd(packet, player)
                    .ifPresent(trust -> addTrusted(player, trust, name, target));
        });
    }

    /** Loadedness and distance (via host lookup), then admin permission. */
    private static Optional<TrustManager> authorizeAdd(
            TrustPackets.Add packet, class_3222 player) {
        // Each call resolves the host again, so the second call repeats the loadedness and
        // distance checks and refuses a player who walked away during the lookup.
        Optional<TrustHost> host = PacketValidation.findTrustHost(player, packet.pos());
        if (host.isEmpty()) {
            return Optional.empty();
        }
        TrustManager trust = host.get().getTrustManager();
        // Admin gate before any lookup.
        if (!trust.isAdmin(PlayerAdapter.info(player))) {
            PacketValidation.sendNoPermission(player);
            return Optional.empty();
        }
        return Optional.of(trust);
    }

    private static void addTrusted(class_3222 player,
                                   TrustManager trust,
                                   String name,
                                   Optional<PlayerIdentity> target) {
        // An empty result from the lookup means no player matched the name.
        if (target.isEmpty()) {
            player.method_43496(
                    class_2561.method_43469("message.openmodularturrets.player_not_found", name));
            return;
        }
        PlayerInfo actor = PlayerAdapter.info(player);
        // TrustManager decides the outcome; only three results produce feedback here.
        TrustResult result = trust.addTrustedPlayer(actor, target.get());
        switch (result) {
            case ALREADY_TRUSTED -> player.method_43496(
                    class_2561.method_43469("message.openmodularturrets.already_trusted",
                            target.get().name()));
            case IS_OWNER -> player.method_43496(
                    class_2561.method_43471("message.openmodularturrets.owner_not_trustable"));
            case NO_PERMISSION -> PacketValidation.sendNoPermission(player);
            default -> {
                // No feedback for other results.
            }
        }
    }

    public static void handleRemove(TrustPackets.Remove packet, class_3222 player) {
        // The target UUID comes from the packet, and TrustManager decides whether the sender may
        // remove it; a missing host drops the packet silently.
        PacketValidation.findTrustHost(player, packet.pos()).ifPresent(host -> {
            TrustResult result = host.getTrustManager()
                    .removeTrustedPlayer(PlayerAdapter.info(player), packet.player());
            if (result == TrustResult.NO_PERMISSION) {
                PacketValidation.sendNoPermission(player);
            }
        });
    }

    public static void handleChangeAccess(TrustPackets.ChangeAccess packet, class_3222 player) {
        // Only single steps reach TrustManager; a delta of 0 or 2, for example, is dropped.
        if (packet.delta() != 1 && packet.delta() != -1) {
            return; // malformed packet
        }
        PacketValidation.findTrustHost(player, packet.pos()).ifPresent(host -> {
            TrustResult result = host.getTrustManager()
                    .changeAccessLevel(PlayerAdapter.info(player), packet.player(), packet.delta());
            if (result == TrustResult.NO_PERMISSION) {
                PacketValidation.sendNoPermission(player);
            }
        });
    }

    public static void handleDisown(TrustPackets.Disown packet, class_3222 player) {
        PacketValidation.findTrustHost(player, packet.pos()).ifPresent(host -> {
            // Ownership is cleared on the host directly rather than through TrustManager, so the
            // permission check must happen here first.
            if (!host.getTrustManager().canPerformOwnerAction(PlayerAdapter.info(player))) {
                PacketValidation.sendNoPermission(player);
                return;
            }
            host.clearOwner();
            // The true argument shows the confirmation as an overlay rather than in chat.
            player.method_7353(
                    class_2561.method_43471("message.openmodularturrets.disowned"), true);
        });
    }
}
