package pellaren.openmodularturrets.item;

/**
 * The turret base upgrades, one per metadata in the order ItemClassifier reads them.
 */
public class UpgradeMetaItem extends MetaItem {
    public UpgradeMetaItem() {
        super("upgrade", "accuracy", "efficiency", "fire_rate", "range", "scattershot", "creative");
    }
}
