package pellaren.openmodularturrets.core.target;

/**
 * What kind of creature an entity is, when no settings list names its type.
 */
public enum EntityCategory {
    MONSTER,
    PASSIVE,
    OTHER
}
