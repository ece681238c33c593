/*
 * Checks TargetSelector, which classifies entities from registry name lists, filters them by
 * category flags from both the base and the global settings, by trust, range, sight and turret
 * angle, and picks the nearest valid one. FakeWorld supplies the entities plus a set of ids that
 * count as hidden, and FakeSettings supplies the global flags and name lists. The TrustManager
 * supplies the owner and roster loaded in the constructor, and some tests change the shared
 * TargetingSettings before calling valid.
 */
package pellaren.openmodularturrets.core.target;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.machine.TargetingSettings;
import pellaren.openmodularturrets.core.FakeEntity;
import pellaren.openmodularturrets.core.FakeSettings;
import pellaren.openmodularturrets.core.FakeWorld;
import pellaren.openmodularturrets.core.security.AccessLevel;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.security.TrustedPlayer;
import pellaren.openmodularturrets.core.target.TargetSelector.Classification;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.BlockPosition;
import pellaren.openmodularturrets.core.world.Face;

class TargetSelectorTest {
    /**
     * One block above the origin, matching a turret on the UP face of a base there, as the NORTH
     * turret at (0,0,-1) does on the side.
     */
    private static final BlockPosition TURRET = new BlockPosition(0, 1, 0);
    private static final UUID OWNER = UUID.randomUUID();
    private static final UUID FRIEND = UUID.randomUUID();

    private final FakeSettings settings = new FakeSettings();
    private final FakeWorld world = new FakeWorld();
    private final TrustManager trust = new TrustManager(() -> false, () -> { });
    private final TargetSelector selector = new TargetSelector(settings, trust, world);
    /**
     * Passive targeting starts off and player targeting on, which later tests switch. The range
     * test shows a reach of 10 blocks.
     */
    private final TargetingSettings base = new TargetingSettings(true, true, false, 10, 10);

    TargetSelectorTest() {
        trust.load(new PlayerIdentity(OWNER, "owner"),
                List.of(new TrustedPlayer(FRIEND, "friend", AccessLevel.NONE)));
    }

    /**
     * Every check comes from a machine gun on top, using the shared base settings.
     */
    private boolean valid(FakeEntity entity) {
        return selector.isValidTarget(entity, TurretType.MACHINE_GUN_TURRET, TURRET, Face.UP, base);
    }

    @Test
    void turretPicksTheNearestHostileInRangeAndSight() {
        // The candidates are a zombie 8 blocks out, a skeleton at 3 along both x and z, a passive
        // cow, a hidden zombie and a zombie at x = 12 beyond range. Only the skeleton and the
        // first zombie qualify, and the skeleton is nearer.
        world.add(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 8, 1, 0));
        FakeEntity near = world.add(new FakeEntity("minecraft:skeleton", EntityCategory.MONSTER, 3, 1, 3));
        world.add(new FakeEntity("minecraft:cow", EntityCategory.PASSIVE, 1, 1, 0));
        FakeEntity hidden = world.add(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 1, 1, 1));
        world.hidden.add(hidden.id);
        world.add(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 12, 1, 0));

        Optional<TargetEntity> best = selector.findBest(TurretType.MACHINE_GUN_TURRET, TURRET, Face.UP, base,
                false, List.of());

        assertEquals(Optional.of(near), best);
        // With multi-targeting, a target another face already holds is passed over.
        assertEquals(8, selector.findBest(TurretType.MACHINE_GUN_TURRET, TURRET, Face.UP, base, true,
                List.of(near.id)).map(TargetEntity::getX).orElseThrow(), 0);
    }

    @Test
    void blockedBeatsNeutralBeatsHostile() {
        FakeEntity creeper = new FakeEntity("minecraft:creeper", EntityCategory.MONSTER, 2, 1, 0);
        // With no list entry, the MONSTER category alone makes it hostile.
        assertEquals(Classification.HOSTILE, selector.classify(creeper));
        settings.hostile.add("minecraft:creeper");
        settings.neutral.add("minecraft:creeper");
        // On both lists, neutral wins over hostile. Adding it to blocked then wins over both and
        // bars it as a target.
        assertEquals(Classification.NEUTRAL, selector.classify(creeper));
        settings.blocked.add("minecraft:creeper");
        assertEquals(Classification.BLOCKED, selector.classify(creeper));
        assertFalse(valid(creeper));

        FakeEntity golem = new FakeEntity("minecraft:iron_golem", EntityCategory.OTHER, 2, 1, 0);
        // An OTHER-category entity with no entry classifies as NONE and is not targeted until it
        // is listed as hostile.
        assertEquals(Classification.NONE, selector.classify(golem));
        assertFalse(valid(golem));
        settings.hostile.add("minecraft:iron_golem");
        assertTrue(valid(golem));
    }

    @Test
    void categoriesNeedTheBaseAndTheGlobalFlag() {
        FakeEntity cow = new FakeEntity("minecraft:cow", EntityCategory.PASSIVE, 2, 1, 0);
        // The cow is valid only while both the base's passive flag and the global neutrals flag
        // are on. Zombies likewise need the global mobs flag.
        assertFalse(valid(cow));
        base.setTargetPassive(true);
        assertTrue(valid(cow));
        settings.neutrals = false;
        assertFalse(valid(cow));

        FakeEntity zombie = new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 2, 1, 0);
        assertTrue(valid(zombie));
        settings.mobs = false;
        assertFalse(valid(zombie));
    }

    @Test
    void playersNeedBothFlagsAndNoTrust() {
        // The owner and the friend are spared even though both player flags are on.
        FakeEntity stranger = FakeEntity.player(UUID.randomUUID(), 2, 1, 0);
        assertTrue(valid(stranger));
        assertFalse(valid(FakeEntity.player(OWNER, 2, 1, 0)));
        assertFalse(valid(FakeEntity.player(FRIEND, 2, 1, 0)));
        settings.players = false;
        assertFalse(valid(stranger));
        settings.players = true;
        base.setTargetPlayers(false);
        assertFalse(valid(stranger));
    }

    @Test
    void petsOfTrustedPlayersAndOwnerlessHorsesAreSpared() {
        // The wolf counts as a monster. Once a trusted player owns it, it is spared, while a
        // stranger's wolf may still be targeted.
        FakeEntity wolf = new FakeEntity("minecraft:wolf", EntityCategory.MONSTER, 2, 1, 0);
        assertTrue(valid(wolf));
        wolf.owner = new PlayerIdentity(FRIEND, "friend");
        assertFalse(valid(wolf));
        wolf.owner = new PlayerIdentity(UUID.randomUUID(), "someone");
        assertTrue(valid(wolf));

        FakeEntity horse = new FakeEntity("minecraft:horse", EntityCategory.MONSTER, 2, 1, 0);
        // A tamed horse is spared even with no owner set.
        horse.tamedHorse = true;
        assertFalse(valid(horse));
    }

    @Test
    void rangeIsChebyshevAndInclusive() {
        // From (0,1,0) the offsets are 10, 10 and -10, right on the limit on every axis, so range
        // is measured per axis and includes 10. An x of 10.5 is half a block past it.
        assertTrue(valid(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 10, 11, -10)));
        assertFalse(valid(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 10.5, 1, 0)));
    }

    @Test
    void sightNeedsAClearRayAndAnAngleTheHeadReaches() {
        FakeEntity zombie = new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 4, 1, 0);
        world.hidden.add(zombie.id);
        // A hidden id fails the ray check even at 4 blocks.
        assertFalse(valid(zombie));
        // Straight below a turret on top of its base: behind the face.
        assertFalse(valid(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 0.5, -8, 0.5)));
        // A turret on the north face cannot turn round to the south.
        assertFalse(selector.isValidTarget(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 0.5, 0, 8),
                TurretType.MACHINE_GUN_TURRET, new BlockPosition(0, 0, -1), Face.NORTH, base));
    }

    @Test
    void deadAndSlowedTargetsAreSkipped() {
        FakeEntity dead = new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 2, 1, 0);
        dead.health = 0;
        // Zero health counts as dead.
        assertFalse(valid(dead));
        FakeEntity slowed = new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 2, 1, 0);
        slowed.slowed = true;
        assertTrue(valid(slowed));
        // The slowing turret skips a target that is already slowed, while the machine gun still
        // takes it.
        assertFalse(selector.isValidTarget(slowed, TurretType.SLOWING_TURRET, TURRET, Face.UP, base));
    }
}
