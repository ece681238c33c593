package pellaren.openmodularturrets.block;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_5819;

import pellaren.openmodularturrets.security.OwnedHost;

/**
 * Marks a block that nobody owns with occasional particles, a prompt to right-click and claim
 * it. An {@link OwnedHost} with no owner gets them; anything else (an owned host, or a block with
 * no host at all) gets nothing.
 */
public final class UnownedMarker {
    private UnownedMarker() {
    }

    public static void animateTick(class_1937 level, class_2338 pos, class_5819 random) {
        animateTick(level, pos, pos, random);
    }

    /**
     * {@code ownerPos} is where the {@link OwnedHost} lives, which for a turret is the block
     * it is mounted on; the particles still land around {@code pos}.
     */
    public static void animateTick(class_1937 level, class_2338 pos, class_2338 ownerPos, class_5819 random) {
        if (!(level.method_8321(ownerPos) instanceof OwnedHost host) || host.getOwner() != null) {
            return;
        }
        level.method_8406(class_2398.field_11211,
                pos.method_10263() + random.method_43058(),
                pos.method_10264() + 1.05 + random.method_43058() * 0.3,
                pos.method_10260() + random.method_43058(),
                0, 0, 0);
    }
}
