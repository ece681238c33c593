package pellaren.openmodularturrets.block;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.item.OwnershipWandItem;
import pellaren.openmodularturrets.security.OwnedHost;
import pellaren.openmodularturrets.security.PlayerAdapter;

import org.jetbrains.annotations.Nullable;

/**
 * The ownership wand: right-click a host block to force its owner, shift-right-click to reset it
 * to unowned, and with spreading enabled on the wand have that apply to the whole connected
 * cluster with the same owner rather than just the one block. Game masters only.
 */
public final class WandInteraction {
    private WandInteraction() {
    }

    /** Returns PASS when the held item is not the wand or the clicked block has no owner host. */
    public static class_1269 use(class_1657 player, class_1937 level, class_1268 hand, class_2338 pos) {
        class_1799 stack = player.method_5998(hand);
        if (!(stack.method_7909() instanceof OwnershipWandItem)) {
            return class_1269.field_5811;
        }

        class_2338 target = ClaimSpread.ownerPos(level, pos);
        if (!(level.method_8321(target) instanceof OwnedHost clicked)) {
            return class_1269.field_5811;
        }

        if (!level.method_8608()) {
            if (OwnershipWandItem.mayUse(player)) {
                apply(player, level, target, clicked, player.method_5715(), OwnershipWandItem.isSpreading(stack));
            } else {
                player.method_7353(class_2561.method_43471("message.openmodularturrets.wand.game_masters_only"), true);
            }
        }
        return class_1269.method_29236(level.method_8608());
    }

    private static void apply(class_1657 player, class_1937 level, class_2338 target, OwnedHost clicked, boolean reset, boolean spread) {
        UUID owner = ownerUuid(clicked);
        List<OwnedHost> hosts = spread
                ? ClaimSpread.connected(level, target, OMTConfig.get().bases.claimSpreadLimit, host -> sameOwner(ownerUuid(host), owner))
                : List.of(clicked);

        PlayerIdentity identity = PlayerAdapter.identity(player);
        for (OwnedHost host : hosts) {
            host.clearOwner();
            if (!reset) {
                host.setOwner(identity);
            }
        }

        String key = reset ? "message.openmodularturrets.wand.reset" : "message.openmodularturrets.wand.claimed";
        player.method_7353(class_2561.method_43469(key, hosts.size()), true);
    }

    @Nullable
    private static UUID ownerUuid(OwnedHost host) {
        PlayerIdentity owner = host.getOwner();
        return owner == null ? null : owner.uuid();
    }

    private static boolean sameOwner(@Nullable UUID a, @Nullable UUID b) {
        return a == null ? b == null : a.equals(b);
    }
}
