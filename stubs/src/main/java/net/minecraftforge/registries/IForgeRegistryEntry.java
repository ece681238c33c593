/* Stand-in for Forge 1.12.2: something a registry holds under a name. */
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();

    abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName;

        /** A name without a namespace takes the id of the mod that is being loaded, as Forge does. */
        @SuppressWarnings("unchecked")
        public final T setRegistryName(String name) {
            if (name.indexOf(':') < 0) {
                ModContainer active = Loader.instance().activeModContainer();
                return setRegistryName(new ResourceLocation(active == null ? "minecraft" : active.getModId(), name));
            }
            return setRegistryName(new ResourceLocation(name));
        }

        public final T setRegistryName(String namespace, String name) {
            return setRegistryName(new ResourceLocation(namespace, name));
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T setRegistryName(ResourceLocation name) {
            if (registryName != null) {
                throw new IllegalStateException("Attempted to set registry name " + name + " of " + this
                        + " with an existing name " + registryName);
            }
            registryName = name;
            return (T) this;
        }

        @Override
        public final ResourceLocation getRegistryName() {
            return registryName;
        }
    }
}
