package pellaren.openmodularturrets.core.security;

/**
 * The outcome of a change to a trust roster.
 */
public enum TrustResult {
    OK,
    ALREADY_TRUSTED,
    IS_OWNER,
    NOT_FOUND,
    NO_PERMISSION
}
