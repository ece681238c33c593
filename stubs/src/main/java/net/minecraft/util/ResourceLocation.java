/* Stand-in for Minecraft 1.12.2: a namespaced id, "minecraft" when no namespace is given. */
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String namespace;
    protected final String path;

    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        // An id that starts with a colon gets an empty namespace here; the game keeps minecraft
        // for it.
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon).toLowerCase(Locale.ROOT);
        this.path = (colon < 0 ? id : id.substring(colon + 1)).toLowerCase(Locale.ROOT);
    }

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace.toLowerCase(Locale.ROOT);
        this.path = path.toLowerCase(Locale.ROOT);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && ((ResourceLocation) o).namespace.equals(namespace)
                && ((ResourceLocation) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = namespace.compareTo(o.namespace);
        return c != 0 ? c : path.compareTo(o.path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
