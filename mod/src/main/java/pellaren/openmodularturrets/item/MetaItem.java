package pellaren.openmodularturrets.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * An item whose variants are told apart by metadata; each variant is named "&lt;item&gt;_&lt;variant&gt;" for its
 * translation key. A null name marks a metadata with no variant.
 */
public class MetaItem extends Item {
    private final String name;
    private final String[] variants;

    public MetaItem(String name, String... variants) {
        this.name = name;
        this.variants = variants;
        setHasSubtypes(true);
        setTranslationKey(name);
        setRegistryName("openmodularturrets", name);
    }

    @Override
    public String getTranslationKey(ItemStack stack) {
        int meta = stack.getMetadata();
        return meta < variants.length && variants[meta] != null
                ? "item." + name + "_" + variants[meta] : getTranslationKey();
    }
}
