package pellaren.openmodularturrets.core.turret;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every turret type known: the built-ins first, then add-on types in the order they were
 * registered.
 */
public final class TurretTypes {

    private static final Map<String, TurretType> TYPES = new LinkedHashMap<>();
    private static boolean frozen;

    static {
        for (TurretType type : TurretType.builtIns()) {
            TYPES.put(type.getId(), type);
        }
    }

    private TurretTypes() {
    }

    /** Adds an add-on type; a second type with the same id, or any type after {@link #freeze}, is refused. */
    public static synchronized void register(TurretType type) {
        if (frozen) {
            throw new IllegalStateException("Turret type " + type + " comes after the types were frozen");
        }
        if (TYPES.containsKey(type.getId())) {
            throw new IllegalArgumentException("A turret type with the id " + type.getId() + " exists already");
        }
        TYPES.put(type.getId(), type);
    }

    /** Makes the set of types final. */
    public static synchronized void freeze() {
        frozen = true;
    }

    public static synchronized Collection<TurretType> all() {
        return Collections.unmodifiableList(new ArrayList<>(TYPES.values()));
    }
}
