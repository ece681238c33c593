/*
 * Checks the rules that decide whether a turret type may attach to, or stay on, a face of a base,
 * through TurretPlacement.canAttach and canStay. Each test fills the shared mounted map of face to
 * turret type, adjusts a FakeSettings instance, and then reads the Result that comes back. Order
 * matters in these rules: the face is checked before the tier, and counts of mounted turrets leave
 * out the face being checked.
 */
package pellaren.openmodularturrets.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

import pellaren.openmodularturrets.core.FakeSettings;
import pellaren.openmodularturrets.core.base.TurretPlacement.Result;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;

class TurretPlacementTest {
    private final FakeSettings settings = new FakeSettings();
    private final Map<Face, TurretType> mounted = new EnumMap<>(Face.class);

    /**
     * Sends every canAttach call through the same mounted map and settings, so a test changes
     * those fields first and calls this afterwards.
     */
    private Result attach(TurretType type, Face face, int tier) {
        return TurretPlacement.canAttach(type, face, tier, mounted, settings);
    }

    @Test
    void aTurretMountsOnlyWhereItsTypeTierAndTheBaseAllow() {
        // The machine gun on top passes at tier 2, while the railgun is refused at tier 4, so its
        // required tier lies above 4.
        assertEquals(Result.OK, attach(TurretType.MACHINE_GUN_TURRET, Face.UP, 2));
        assertEquals(Result.TIER_TOO_LOW, attach(TurretType.RAILGUN_TURRET, Face.UP, 4));

        // The face set of this add-on holds only UP, so NORTH is refused even at tier 5.
        TurretType topOnly = TurretType.addon("addon", "mortar", 1, null, EnumSet.of(Face.UP));
        assertEquals(Result.WRONG_FACE, attach(topOnly, Face.NORTH, 5));
        // The face rule is checked before the tier.
        assertEquals(Result.WRONG_FACE, attach(TurretType.addon("addon", "big", 5, null, EnumSet.of(Face.UP)),
                Face.DOWN, 1));

        // Settings built with enabled(false) switch the laser off, and DISABLED comes back on
        // NORTH at tier 1.
        settings.turrets.put(TurretType.LASER_TURRET, TurretStats.builder(10, 20, 5, 100).enabled(false).build());
        assertEquals(Result.DISABLED, attach(TurretType.LASER_TURRET, Face.NORTH, 1));
    }

    @Test
    void fullBaseAndTypeLimitLeaveTheTargetFaceOut() {
        // With a cap of two and lasers already on NORTH and SOUTH, a third turret on UP is refused
        // as BASE_FULL.
        settings.maxTurrets = 2;
        mounted.put(Face.NORTH, TurretType.LASER_TURRET);
        mounted.put(Face.SOUTH, TurretType.LASER_TURRET);
        assertEquals(Result.BASE_FULL, attach(TurretType.MACHINE_GUN_TURRET, Face.UP, 5));
        // Re-checking a face that holds a turret does not count that turret.
        assertEquals(Result.OK, attach(TurretType.MACHINE_GUN_TURRET, Face.NORTH, 5));

        settings.maxTurrets = 6;
        // These stats allow two of a type at once. Two mounted lasers block a third on UP, but
        // re-checking SOUTH counts only the NORTH laser, 1 of 2, so it is OK.
        settings.stats = TurretStats.builder(10, 20, 5, 100).maxSimultaneous(2).build();
        assertEquals(Result.TYPE_LIMIT, attach(TurretType.LASER_TURRET, Face.UP, 5));
        assertEquals(Result.OK, attach(TurretType.LASER_TURRET, Face.SOUTH, 5));
    }

    @Test
    void overTheLimitTheLowerFaceStays() {
        // Only one laser may be mounted at a time, yet both DOWN and NORTH hold one.
        settings.stats = TurretStats.builder(10, 20, 5, 100).maxSimultaneous(1).build();
        mounted.put(Face.DOWN, TurretType.LASER_TURRET);
        mounted.put(Face.NORTH, TurretType.LASER_TURRET);
        // Without dropping, only the face and tier rules apply.
        assertEquals(Result.OK, TurretPlacement.canStay(TurretType.LASER_TURRET, Face.NORTH, 5, mounted, settings));
        // The same face passes at tier 5 but fails at tier 3, so the laser needs a tier above 3.
        assertEquals(Result.TIER_TOO_LOW,
                TurretPlacement.canStay(TurretType.LASER_TURRET, Face.NORTH, 3, mounted, settings));

        // With dropping on, the face order picks which over-limit turret stays: DOWN keeps its
        // laser, and NORTH gets TYPE_LIMIT.
        settings.dropOverMax = true;
        assertEquals(Result.OK, TurretPlacement.canStay(TurretType.LASER_TURRET, Face.DOWN, 5, mounted, settings));
        assertEquals(Result.TYPE_LIMIT,
                TurretPlacement.canStay(TurretType.LASER_TURRET, Face.NORTH, 5, mounted, settings));
    }
}
