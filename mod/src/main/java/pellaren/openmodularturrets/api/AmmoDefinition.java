package pellaren.openmodularturrets.api;

import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import pellaren.openmodularturrets.core.turret.AmmoType;

/**
 * An ammo definition: which stacks count as a given ammo type, with a translation key and a sample stack.
 */
public final class AmmoDefinition {

    private final AmmoType type;
    private final Predicate<ItemStack> matcher;
    private final Supplier<String> translationKey;
    private final Supplier<ItemStack> sample;

    public AmmoDefinition(AmmoType type, Predicate<ItemStack> matcher, String translationKey,
                          Supplier<ItemStack> sample) {
        // The key is null-checked here, before wrapping, because the private constructor accepts
        // the wrapped supplier unchecked.
        this(type, matcher, constant(Objects.requireNonNull(translationKey, "translationKey")), sample);
    }

    /** As above, but the translation key is supplied lazily on every lookup. */
    private AmmoDefinition(AmmoType type, Predicate<ItemStack> matcher, Supplier<String> translationKey,
                           Supplier<ItemStack> sample) {
        this.type = Objects.requireNonNull(type, "type");
        this.matcher = Objects.requireNonNull(matcher, "matcher");
        // Not null-checked: both callers always build this supplier themselves.
        this.translationKey = translationKey;
        this.sample = Objects.requireNonNull(sample, "sample");
    }

    private static Supplier<String> constant(String key) {
        return () -> key;
    }

    /** Convenience for a single item + metadata; the translation key mirrors vanilla's item naming. */
    public static AmmoDefinition ofItem(final AmmoType type, final Supplier<Item> item, final int metadata) {
        Objects.requireNonNull(item, "item");
        // item.get() runs only when a sample is requested or a stack is tested, never here. Each
        // call returns a new one-item stack.
        final Supplier<ItemStack> sample = () -> new ItemStack(item.get(), 1, metadata);
        // The key is derived from a fresh sample on every lookup, as its getTranslationKey()
        // followed by ".name".
        return new AmmoDefinition(type,
                stack -> stack.getItem() == item.get() && stack.getMetadata() == metadata,
                () -> sample.get().getTranslationKey() + ".name",
                sample);
    }

    public AmmoType type() {
        return type;
    }

    public boolean matches(ItemStack stack) {
        // Empty stacks never match, so matchers don't need to handle them.
        return !stack.isEmpty() && matcher.test(stack);
    }

    /** The lang key for this ammo. */
    public String translationKey() {
        return translationKey.get();
    }

    /** One representative stack, for display. */
    public ItemStack sample() {
        return sample.get();
    }
}
