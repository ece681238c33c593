package pellaren.openmodularturrets.core.security;

import java.util.Locale;

/**
 * What a trusted player may do with a block, each level allowing all that the ones before it do.
 */
public enum AccessLevel {
    /** Trusted, so never targeted, but no access. */
    NONE,
    OPEN_GUI,
    CHANGE_SETTINGS,
    ADMIN;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean allows(AccessLevel level) {
        return compareTo(level) >= 0;
    }
}
