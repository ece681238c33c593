package pellaren.openmodularturrets.core.item;

/**
 * The items a redstone reactor addon burns.
 */
public enum ReactorFuel {
    REDSTONE,
    REDSTONE_BLOCK
}
