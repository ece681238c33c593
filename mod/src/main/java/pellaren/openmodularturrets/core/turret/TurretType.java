package pellaren.openmodularturrets.core.turret;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import pellaren.openmodularturrets.core.world.Face;

/**
 * A kind of turret: the built-in ones below, and those add-ons make with {@link #addon}.
 *
 * <p>Each type is one instance, compared by identity; {@link TurretTypes} refuses a second type
 * with the same id.
 */
public final class TurretType {

    private static final String NAMESPACE = "openmodularturrets";
    private static final List<TurretType> BUILT_IN = new ArrayList<>();

    /** Weights by {@code TargetingPriority} ordinal: the nearest target first. */
    private static final int[] NEAREST = {0, 0, -1, 0, 0};
    /** The toughest target first, then the nearest. */
    private static final int[] TOUGHEST = {1, 0, -1, 0, 0};

    public static final TurretType DISPOSABLE_TURRET = builtIn("disposable_turret", 1, AmmoType.DISPOSABLE, NEAREST);
    public static final TurretType POTATO_CANNON_TURRET = builtIn("potato_cannon_turret", 1, AmmoType.POTATO, NEAREST);
    public static final TurretType CROSSBOW_TURRET = builtIn("crossbow_turret", 2, AmmoType.BOLT, NEAREST);
    public static final TurretType MELEE_TURRET = builtIn("melee_turret", 2, null, NEAREST);
    public static final TurretType MACHINE_GUN_TURRET = builtIn("machine_gun_turret", 2, AmmoType.BULLET, NEAREST);
    public static final TurretType INCENDIARY_TURRET = builtIn("incendiary_turret", 3, AmmoType.BLAZING_CLAY, NEAREST);
    public static final TurretType GRENADE_TURRET = builtIn("grenade_turret", 3, AmmoType.GRENADE, TOUGHEST);
    public static final TurretType SLOWING_TURRET = builtIn("slowing_turret", 3, null, NEAREST);
    public static final TurretType ROCKET_TURRET = builtIn("rocket_turret", 4, AmmoType.ROCKET, TOUGHEST);
    public static final TurretType TELEPORTER_TURRET = builtIn("teleporter_turret", 4, null, NEAREST);
    public static final TurretType ARC_TURRET = builtIn("arc_turret", 4, null, NEAREST);
    public static final TurretType LASER_TURRET = builtIn("laser_turret", 4, null, NEAREST);
    public static final TurretType RAILGUN_TURRET = builtIn("railgun_turret", 5, AmmoType.FERRO_SLUG, TOUGHEST);
    public static final TurretType PLASMA_TURRET = builtIn("plasma_turret", 5, null, NEAREST);

    private final String namespace;
    private final String path;
    private final int requiredBaseTier;
    @Nullable
    private final AmmoType ammo;
    private final Set<Face> faces;
    private final int[] priorities;
    private final boolean builtIn;

    private TurretType(String namespace, String path, int requiredBaseTier, @Nullable AmmoType ammo,
                       Set<Face> faces, int[] priorities, boolean builtIn) {
        this.namespace = namespace;
        this.path = path;
        this.requiredBaseTier = requiredBaseTier;
        this.ammo = ammo;
        this.faces = faces;
        this.priorities = priorities;
        this.builtIn = builtIn;
    }

    private static TurretType builtIn(String path, int requiredBaseTier, @Nullable AmmoType ammo, int[] priorities) {
        TurretType type = new TurretType(NAMESPACE, path, requiredBaseTier, ammo, EnumSet.allOf(Face.class),
                priorities, true);
        BUILT_IN.add(type);
        return type;
    }

    /**
     * A new add-on turret type. It still has to be registered, with its definition, through the
     * turret registrar.
     *
     * @param ammo  the ammo it fires, or null for a turret that needs none
     * @param faces the base faces it may mount on
     */
    public static TurretType addon(String namespace, String path, int requiredBaseTier, @Nullable AmmoType ammo,
                                   Set<Face> faces) {
        return new TurretType(namespace, path, requiredBaseTier, ammo, EnumSet.copyOf(faces), NEAREST, false);
    }

    /** The fourteen built-in types, in their fixed order. */
    static List<TurretType> builtIns() {
        return Collections.unmodifiableList(BUILT_IN);
    }

    /** The path of the id, which is also the block name and, for built-ins, the config section. */
    public String getPath() {
        return path;
    }

    /** {@code namespace:path}. */
    public String getId() {
        return namespace + ":" + path;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public int getRequiredBaseTier() {
        return requiredBaseTier;
    }

    public boolean canMountOn(Face face) {
        return faces.contains(face);
    }

    /** The ammo each shot takes, empty for a turret that runs on energy alone. */
    public Optional<AmmoType> getAmmo() {
        return Optional.ofNullable(ammo);
    }

    /** The targeting weights, indexed by {@code TargetingPriority} ordinal. */
    public int[] getDefaultPriorities() {
        return priorities.clone();
    }

    /** Whether targets already slowed are left alone, as the slowing turret does. */
    public boolean skipsSlowedTargets() {
        return this == SLOWING_TURRET;
    }

    @Override
    public String toString() {
        return getId();
    }
}
