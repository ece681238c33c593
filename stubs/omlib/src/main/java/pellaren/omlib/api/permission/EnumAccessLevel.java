/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.permission;

import pellaren.openmodularturrets.core.security.AccessLevel;

/**
 * The access levels as computers name them: by ordinal, in the order of {@link AccessLevel}, so
 * the two enums must keep the same constants in the same order.
 */
public enum EnumAccessLevel {
    NONE,
    OPEN_GUI,
    CHANGE_SETTINGS,
    ADMIN
}
