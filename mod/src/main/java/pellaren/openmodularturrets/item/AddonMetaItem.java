package pellaren.openmodularturrets.item;

/**
 * The turret base addons, one per metadata in the order ItemClassifier reads them; metadata 2 is none.
 */
public class AddonMetaItem extends MetaItem {
    public AddonMetaItem() {
        super("addon", "concealer", "damage_amp", null, "recycler", "redstone_reactor", "serial_port",
                "solar_panel", "fake_drops");
    }
}
