package pellaren.openmodularturrets.core.base;

/**
 * The ammo one shot took: a one-item snapshot of the slot it came from (a game item stack, kept
 * as {@code Object} so the rules stay free of game types) and how many were drawn.
 */
public record AmmoDraw(Object item, int count) {
}
