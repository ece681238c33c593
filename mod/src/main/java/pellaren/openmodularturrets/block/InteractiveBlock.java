package pellaren.openmodularturrets.block;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import pellaren.openmodularturrets.compat.VersionCompat;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.security.OwnedHost;
import pellaren.openmodularturrets.security.PlayerAdapter;

/**
 * A block that handles its own right-click.
 */
public interface InteractiveBlock {

    class_1269 onUse(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit);

    /**
     * Run every block right-click dispatch through this. It handles the interactions shared by
     * every {@link OwnedHost} block: the ownership wand, the unowned-block claim, the memory card,
     * and only after all of those decline hands off to {@link InteractiveBlock#onUse} for the
     * block's own behaviour.
     */
    static class_1269 handleUse(class_1657 player, class_1937 level, class_1268 hand, class_3965 hit) {
        // Spectators can't interact with anything.
        if (player.method_7325()) {
            return class_1269.field_5811;
        }

        class_1269 result = WandInteraction.use(player, level, hand, hit.method_17777());
        if (result != class_1269.field_5811) {
            return result;
        }

        result = claim(player, level, hand, hit.method_17777());
        if (result != class_1269.field_5811) {
            return result;
        }

        result = MemoryCardInteraction.use(player, level, hand, hit.method_17777());
        if (result != class_1269.field_5811) {
            return result;
        }

        class_2680 state = level.method_8320(hit.method_17777());
        if (state.method_26204() instanceof InteractiveBlock interactive) {
            return interactive.onUse(state, level, hit.method_17777(), player, hand, hit);
        }
        return class_1269.field_5811;
    }

    /** The unowned-block claim: a main-hand, non-sneaking right-click on an unowned host claims the cluster. */
    private static class_1269 claim(class_1657 player, class_1937 level, class_1268 hand, class_2338 pos) {
        if (hand != class_1268.field_5808 || player.method_5715()) {
            return class_1269.field_5811;
        }
        class_2338 target = ClaimSpread.ownerPos(level, pos);
        if (!(level.method_8321(target) instanceof OwnedHost host) || host.getOwner() != null) {
            return class_1269.field_5811;
        }
        if (VersionCompat.isFakePlayer(player) && !OMTConfig.get().general.fakePlayersCanClaim) {
            return class_1269.field_5811;
        }
        if (!level.method_8608()) {
            ClaimSpread.Result result = ClaimSpread.claim(level, target, PlayerAdapter.identity(player));
            String key = result.limitReached()
                    ? "message.openmodularturrets.claimed_limit"
                    : "message.openmodularturrets.claimed";
            player.method_7353(class_2561.method_43469(key, result.claimed()), true);
        }
        return class_1269.method_29236(level.method_8608());
    }
}
