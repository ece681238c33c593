package pellaren.openmodularturrets.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

/**
 * Runs a registration with the mod owning the given id's namespace as the active mod container,
 * restoring the previous container afterwards. If that mod is not loaded or is already active,
 * the registration simply runs as is.
 */
final class ModContainerScope {

    private ModContainerScope() {
    }

    static void registerAs(ResourceLocation owner, Runnable registration) {
        ModContainer target = Loader.instance().getIndexedModList().get(owner.getNamespace());
        ModContainer current = Loader.instance().activeModContainer();

        // Either no loaded mod owns the namespace or it is already active, so there is nothing to
        // swap.
        if (target == null || target == current) {
            registration.run();
            return;
        }

        // Registrations made inside run are attributed to target's mod. The finally block restores
        // current even if run throws.
        Loader.instance().setActiveModContainer(target);
        try {
            registration.run();
        } finally {
            Loader.instance().setActiveModContainer(current);
        }
    }
}
