package pellaren.openmodularturrets.config;

import javax.annotation.Nullable;

/**
 * One entry of a turret's custom config item list.
 * <p>
 * If the config entry starts with {@code ore:}, it matches every item having that ore dictionary entry.
 * The optional second parameter is the damage number (default {@code 1}).
 * <p>
 * Otherwise two forms are allowed:
 * The first form is {@literal modid:itemname,amount}, matching only the item with the given ID but any metadata.
 * The second form is {@literal modid:itemname:metadata,amount} and forces the item to have that metadata.
 */
public final class AmmoListEntry {

    private static final String ORE_PREFIX = "ore:";

    /**
     * The ore dictionary entry of items for this rule and {@code null} if the entry matches a specific item.
     */
    @Nullable
    public final String oreName;
    @Nullable
    public final String modId;
    @Nullable
    public final String itemName;
    /**
     * Either the metadata of the item stack matching this {@code Entry} or {@code -1} if any metadata matches.
     * If {@link #oreName} is non-{@code null}, this value is set to {@code -1}.
     */
    public final int meta;
    /**
     * The number given after the comma, {@code 1} if none.
     */
    public final int damage;

    private AmmoListEntry(@Nullable String oreName, @Nullable String modId, @Nullable String itemName, int meta, int damage) {
        this.oreName = oreName;
        this.modId = modId;
        this.itemName = itemName;
        this.meta = meta;
        this.damage = damage;
    }

    /**
     * Parses an entry of the format {@code ore:<name>,<damage>}, {@code <modid>:<itemname>:<meta>,<damage>} or
     * {@code <modid>:<itemname>,<damage>}, ignoring whitespace around. (Metadata and damage are optional.)
     *
     * @param line The line to parse.
     * @return An entry (non-{@code null}).
     * @throws IllegalArgumentException If the line was malformed.
     */
    public static AmmoListEntry parse(String line) {
        // Only the first two comma parts are used. "minecraft:arrow:2, 3" gives the id
        // "minecraft:arrow:2" and damage 3.
        String[] parts = line.trim().split(",");
        // A non-numeric damage throws NumberFormatException, which is an IllegalArgumentException
        // as documented.
        int damage = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1;
        String id = parts[0].trim();

        // The ore prefix is checked before splitting on colons, so "ore:a:b" gives the ore name
        // "a:b". The check is case-sensitive.
        if (id.startsWith(ORE_PREFIX)) {
            String ore = id.substring(ORE_PREFIX.length());
            if (ore.isEmpty()) throw new IllegalArgumentException("empty ore name in '" + line + "'");
            return new AmmoListEntry(ore, null, null, -1, damage);
        }

        // split drops trailing empty parts, so "minecraft:arrow:" yields two parts and matches any
        // metadata.
        String[] item = id.split(":");
        if (item.length == 2) {
            return new AmmoListEntry(null, item[0], item[1], -1, damage);
        } else if (item.length == 3) {
            // parseInt accepts "-1", which gives the same meta as leaving metadata out.
            return new AmmoListEntry(null, item[0], item[1], Integer.parseInt(item[2]), damage);
        } else {
            // One part ("arrow") or four or more parts land here.
            throw new IllegalArgumentException("not modid:item[:meta] or ore:name in '" + line + "'");
        }
    }

}
