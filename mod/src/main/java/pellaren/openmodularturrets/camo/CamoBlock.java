package pellaren.openmodularturrets.camo;

/**
 * Marker interface for blocks that can take camouflage.
 */
public interface CamoBlock {
}
