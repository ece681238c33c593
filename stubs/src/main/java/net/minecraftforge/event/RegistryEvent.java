/* Stand-in for Forge 1.12.2: the registry events fired while the game loads, and while a world loads names it lacks. */
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.GenericEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent<T extends IForgeRegistryEntry<T>> extends GenericEvent<T> {
    RegistryEvent(Class<T> type) {
        super(type);
    }

    public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;

        public Register(Class<T> type, IForgeRegistry<T> registry) {
            super(type);
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }
    }

    /** The names a loaded world uses that no entry holds any more; a listener remaps or ignores each. */
    public static class MissingMappings<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final List<Mapping<T>> mappings;

        public MissingMappings(Class<T> type, List<ResourceLocation> keys) {
            super(type);
            List<Mapping<T>> list = new ArrayList<>();
            for (ResourceLocation key : keys) {
                list.add(new Mapping<>(key));
            }
            this.mappings = Collections.unmodifiableList(list);
        }

        public List<Mapping<T>> getAllMappings() {
            return mappings;
        }

        public enum Action {
            /**
             * Forge also has WARN and FAIL.
             */
            DEFAULT, IGNORE, REMAP
        }

        public static class Mapping<T extends IForgeRegistryEntry<T>> {
            public final ResourceLocation key;
            private Action action = Action.DEFAULT;
            private T target;

            public Mapping(ResourceLocation key) {
                this.key = key;
            }

            public void ignore() {
                action = Action.IGNORE;
            }

            /**
             * A null target is taken here, while Forge rejects it.
             */
            public void remap(T target) {
                action = Action.REMAP;
                this.target = target;
            }

            public Action getAction() {
                return action;
            }

            public T getTarget() {
                return target;
            }
        }
    }
}
