/*
 * Bundles the five loader services that Platform.install takes; the compact constructor throws
 * NullPointerException naming any null component, so Platform's getters never return null.
 */
package pellaren.openmodularturrets.platform;

import java.util.Objects;

public record PlatformServices(LoaderInfo loaderInfo, Fuel fuel, Network network, Menus menus, Energy energy) {
    public PlatformServices {
        Objects.requireNonNull(loaderInfo, "loaderInfo");
        Objects.requireNonNull(fuel, "fuel");
        Objects.requireNonNull(network, "network");
        Objects.requireNonNull(menus, "menus");
        Objects.requireNonNull(energy, "energy");
    }
}
