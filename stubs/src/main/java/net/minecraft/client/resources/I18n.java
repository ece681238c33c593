/* Stand-in for Minecraft 1.12.2: the client's translator. */
package net.minecraft.client.resources;

/**
 * Translates without the client's language files.
 */
public class I18n {
    public static String format(String key, Object... args) {
        return net.minecraft.util.text.translation.I18n.translateToLocalFormatted(key, args);
    }

    public static String func_135052_a(String key, Object... args) {
        return format(key, args);
    }
}
