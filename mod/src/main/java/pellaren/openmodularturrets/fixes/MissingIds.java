/*
 * Resolves saved block, item and sound ids that are absent from the Forge registries when a world
 * loads. Forge posts one missing-mappings event per registry. Each handler looks up the old key in
 * a fixed rename table and remaps it to the entry registered under the new name. For blocks and
 * items, a key with no usable rename target is ignored if it is listed as removed. The three
 * tables are built once in the static initializer and are read-only afterwards.
 */
package pellaren.openmodularturrets.fixes;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import pellaren.openmodularturrets.reference.Reference;

@Mod.EventBusSubscriber(modid = "openmodularturrets")
public final class MissingIds {

    private static final Set<ResourceLocation> REMOVED;
    private static final Map<ResourceLocation, ResourceLocation> RENAMED;

    private static final Map<ResourceLocation, ResourceLocation> RENAMED_SOUNDS;

    private MissingIds() {

    }

    /**
     * Puts a path in the mod's namespace; for example, id("expander") gives
     * openmodularturrets:expander.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("openmodularturrets", path);
    }

    static {
        Set<ResourceLocation> removed = new HashSet<>();
        removed.add(id("expander"));
        removed.add(id("base_addon"));
        REMOVED = Collections.unmodifiableSet(removed);

        // The block handler and the item handler both read this table. If either registry has no
        // entry under the new name, that registry's mapping falls through to the removed check
        // instead.
        Map<ResourceLocation, ResourceLocation> renamed = new HashMap<>();
        renamed.put(id("relativistic_turret"), id("slowing_turret"));
        renamed.put(id("power_generator"), id("generator"));
        RENAMED = Collections.unmodifiableMap(renamed);

        Map<ResourceLocation, ResourceLocation> renamedSounds = new HashMap<>();
        renamedSounds.put(id("relativistic"), id("slowing"));
        RENAMED_SOUNDS = Collections.unmodifiableMap(renamedSounds);
    }

    @SubscribeEvent
    public static void handleBlocks(RegistryEvent.MissingMappings<Block> event) {
        for (RegistryEvent.MissingMappings.Mapping<Block> mapping : event.getAllMappings()) {
            ResourceLocation renamed = RENAMED.get(mapping.key);
            Block block = renamed == null ? null : ForgeRegistries.BLOCKS.getValue(renamed);
            // The name check makes sure the fetched entry is registered under exactly the new
            // name, so an entry the registry returns under any other name is not used. For
            // example, a missing openmodularturrets:power_generator block is remapped to the block
            // named openmodularturrets:generator.
            if (block != null && renamed.equals(block.getRegistryName())) {
                Reference.LOGGER.info("Renaming {} to {}", mapping.key, renamed);
                mapping.remap(block);
            } else {
                ignoreIfRemoved(mapping);
            }
        }
    }

    @SubscribeEvent
    public static void handleItems(RegistryEvent.MissingMappings<Item> event) {
        for (RegistryEvent.MissingMappings.Mapping<Item> mapping : event.getAllMappings()) {
            ResourceLocation renamed = RENAMED.get(mapping.key);
            Item item = renamed == null ? null : ForgeRegistries.ITEMS.getValue(renamed);
            if (item != null && renamed.equals(item.getRegistryName())) {
                Reference.LOGGER.info("Renaming {} to {}", mapping.key, renamed);
                mapping.remap(item);
            } else {
                ignoreIfRemoved(mapping);
            }
        }
    }

    @SubscribeEvent
    public static void handleSounds(RegistryEvent.MissingMappings<SoundEvent> event) {
        // Sounds have no removed list, so a sound key that is not in RENAMED_SOUNDS, or whose
        // target is not registered, keeps its default action.
        for (RegistryEvent.MissingMappings.Mapping<SoundEvent> mapping : event.getAllMappings()) {
            ResourceLocation renamed = RENAMED_SOUNDS.get(mapping.key);
            SoundEvent sound = renamed == null ? null : ForgeRegistries.SOUND_EVENTS.getValue(renamed);
            if (sound != null && renamed.equals(sound.getRegistryName())) {
                Reference.LOGGER.info("Renaming sound {} to {}", mapping.key, renamed);
                mapping.remap(sound);
            }
        }
    }

    /**
     * Only keys in REMOVED are ignored. Any other unresolved mapping keeps Forge's default
     * handling, and this method leaves that untouched.
     */
    private static void ignoreIfRemoved(RegistryEvent.MissingMappings.Mapping<?> mapping) {
        if (REMOVED.contains(mapping.key)) {
            Reference.LOGGER.info("Removing {} (no longer part of the mod)", mapping.key);
            mapping.ignore();
        }
    }
}
