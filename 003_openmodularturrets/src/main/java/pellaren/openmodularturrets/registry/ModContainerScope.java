/*
 * Runs a registration callback with Forge's active mod container switched to the mod indexed under
 * the string taken from id, then puts the previous container back.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

/** Attributes registry entries to the mod that declared them. */
final class ModContainerScope {
    private ModContainerScope() {}

    static void registerAs(ResourceLocation id, Runnable registration) {
        ModContainer owner = Loader.instance().getIndexedModList().get(id.func_110624_b());
        ModContainer previous = Loader.instance().activeModContainer();
        // If there is no such owner or it is already active, the callback runs without switching.
        if (owner == null || owner == previous) {
            registration.run();
            return;
        }
        Loader.instance().setActiveModContainer(owner);
        try {
            registration.run();
        } finally {
            // The restore sits in finally, so it also runs when registration throws.
            Loader.instance().setActiveModContainer(previous);
        }
    }
}
