package pellaren.openmodularturrets.platform;

import java.nio.file.Path;

/**
 * Cross-loader queries, available through the common {@link Platform} facade.
 */
public interface LoaderInfo {

    /**
     * @return the loader's config directory.
     */
    Path configDir();

    /**
     * Reports whether the mod with this id is loaded.
     */
    boolean isModLoaded(String modId);
}
