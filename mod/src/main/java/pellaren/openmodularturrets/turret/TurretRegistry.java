/*
 * Keeps turret and ammo definitions in static maps that iterate in insertion order, filled only
 * through registrars handed to callbacks by register. Each registrar is closed in a finally block
 * once its callback returns, so a kept reference throws on any later use. freeze calls
 * TurretTypes.freeze, then requires every type from TurretTypes.all to have a turret definition
 * before setting loaded, after which register refuses new callbacks. Blocks per turret type live
 * in a separate map that registerBlock fills without any freeze check.
 */
package pellaren.openmodularturrets.turret;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

import pellaren.openmodularturrets.api.AmmoDefinition;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.api.TurretRegistrar;
import pellaren.openmodularturrets.api.weapon.AreaWeapon;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.api.weapon.ProjectileWeapon;
import pellaren.openmodularturrets.api.weapon.RayWeapon;
import pellaren.openmodularturrets.api.weapon.SelfTargetingWeapon;
import pellaren.openmodularturrets.api.weapon.TurretWeapon;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.turret.TurretTypes;

/**
 * The turret registry: the validated store of turret and ammo definitions.
 *
 * <p>Definitions are added through a {@link TurretRegistrar} that is only valid
 * while a registration callback runs. Registration order is preserved.
 */
public final class TurretRegistry {

    /** The weapon kinds a definition may use. */
    private static final List<Class<? extends TurretWeapon>> WEAPON_KINDS = Arrays.asList(
        ProjectileWeapon.class, RayWeapon.class, EffectWeapon.class, AreaWeapon.class, SelfTargetingWeapon.class);

    /** LinkedHashMaps keep the iteration order equal to the registration order. */
    private static final Map<TurretType, TurretDefinition> TURRETS = new LinkedHashMap<>();
    private static final Map<AmmoType, AmmoDefinition> AMMO = new LinkedHashMap<>();

    private static final Map<TurretType, Block> BLOCKS = new HashMap<>();

    private static boolean loaded;

    private TurretRegistry() {}

    /** Runs one registration callback; fails once the turret types are frozen. */
    public static synchronized void register(String owner, Consumer<TurretRegistrar> registration) {
        // loaded is set only at the end of a freeze that passes its check, so a freeze that throws
        // leaves registration open.
        if (loaded) {
            throw new IllegalStateException(owner + ": the turret types are frozen already");
        }
        Registrar registrar = new Registrar(owner);
        try {
            // close runs even when the callback throws, and definitions added before the exception
            // stay in the maps.
            registration.accept(registrar);
        } finally {
            registrar.close();
        }
    }

    /** Freezes the turret types and checks that every type has a definition. */
    public static synchronized void freeze() {
        // TurretTypes.freeze is called before the check, so if a type lacks a definition it throws
        // after that call while loaded is still false.
        TurretTypes.freeze();
        for (TurretType type : TurretTypes.all()) {
            if (!TURRETS.containsKey(type)) {
                throw new IllegalStateException("Turret type " + type + " has no turret definition");
            }
        }
        loaded = true;
    }

    /**
     * Unlike find, an unregistered type throws here instead of returning an empty Optional.
     */
    public static TurretDefinition get(TurretType type) {
        TurretDefinition definition = TURRETS.get(type);
        if (definition == null) {
            throw new IllegalStateException("Unknown turret type " + type);
        }
        return definition;
    }

    public static Optional<TurretDefinition> find(TurretType type) {
        return Optional.ofNullable(TURRETS.get(type));
    }

    /** The definitions in registration order. */
    public static Collection<TurretDefinition> turrets() {
        // A read-only view backed by the live map, so later registrations show through it.
        return Collections.unmodifiableCollection(TURRETS.values());
    }

    public static Optional<AmmoDefinition> ammo(AmmoType type) {
        return Optional.ofNullable(AMMO.get(type));
    }

    /** Whether any registered ammo definition matches the stack. */
    public static boolean isAnyAmmo(ItemStack stack) {
        // Scans every ammo definition in registration order and stops at the first match; with no
        // ammo registered the result is false.
        for (AmmoDefinition ammo : AMMO.values()) {
            if (ammo.matches(stack)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void registerBlock(TurretType type, Block block) {
        // A second call for the same type replaces the earlier block.
        BLOCKS.put(type, block);
    }

    @Nullable
    public static Block block(TurretType type) {
        // Null when registerBlock was never called for this type.
        return BLOCKS.get(type);
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** The {@link TurretRegistrar} handed to registration callbacks. */
    private static final class Registrar implements TurretRegistrar {

        private final String owner;
        /**
         * Set only by close, after which both register methods throw.
         */
        private boolean closed;

        private Registrar(String owner) {
            this.owner = owner;
        }

        private void close() {
            this.closed = true;
        }

        private void checkOpen() {
            if (this.closed) {
                throw new IllegalStateException(this.owner + ": the registrar is only valid during registerTurrets");
            }
        }

        @Override
        public void registerTurret(TurretDefinition turret) {
            checkOpen();

            TurretType type = turret.type();
            // Duplicates are rejected before anything is stored, so a failed call leaves both
            // registries unchanged.
            if (TURRETS.containsKey(type)) {
                throw new IllegalArgumentException(this.owner + ": turret " + type + " is already registered");
            }
            // The test compares the weapon's exact runtime class with the listed kinds by
            // equality.
            if (!WEAPON_KINDS.contains(turret.weapon().getClass())) {
                throw new IllegalArgumentException(this.owner + ": turret " + type + " uses an unknown weapon kind "
                    + turret.weapon().getClass().getName());
            }
            // Only types that are not built in are passed to TurretTypes.register, and that
            // happens before the put, so a throw there stores no definition.
            if (!type.isBuiltIn()) {
                TurretTypes.register(type);
            }
            TURRETS.put(type, turret);
        }

        @Override
        public void registerAmmo(AmmoDefinition ammo) {
            checkOpen();

            // Ammo is keyed by its type, so two definitions for one ammo type are refused.
            if (AMMO.containsKey(ammo.type())) {
                throw new IllegalArgumentException(this.owner + ": ammo " + ammo.type() + " already has a definition");
            }
            AMMO.put(ammo.type(), ammo);
        }
    }
}
