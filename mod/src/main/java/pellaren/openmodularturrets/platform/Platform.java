/*
 * Holds the one PlatformServices bundle a loader installs at startup and hands out its five
 * services through static getters. install must be called once, before any getter: a second
 * install throws IllegalStateException, and so does a getter called first.
 */
package pellaren.openmodularturrets.platform;

/** Static facade for loader-specific services; backed by {@link PlatformServices} after loader bootstrap. */
public final class Platform {
    private static PlatformServices services;

    private Platform() {
    }

    public static void install(PlatformServices platformServices) {
        if (services != null) {
            throw new IllegalStateException("Platform services already installed");
        }
        services = platformServices;
    }

    public static LoaderInfo loaderInfo() {
        return services().loaderInfo();
    }

    public static Fuel fuel() {
        return services().fuel();
    }

    public static Network network() {
        return services().network();
    }

    public static Menus menus() {
        return services().menus();
    }

    public static Energy energy() {
        return services().energy();
    }

    /**
     * Every public getter goes through here, so early access fails straight away with a clear
     * message instead of handing back null.
     */
    private static PlatformServices services() {
        if (services == null) {
            throw new IllegalStateException("Platform services not installed yet");
        }
        return services;
    }
}
