/*
 * Checks the fixes that let older saves load. Tile entities saved under old ids load as the
 * current classes. Missing registry names for blocks, items and sounds are remapped, ignored, or
 * left to the default action. Scene supplies a game that can load a saved tag and can run the
 * missing-mapping step for a list of names.
 */
package pellaren.openmodularturrets.fixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent.MissingMappings.Action;
import net.minecraftforge.event.RegistryEvent.MissingMappings.Mapping;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

class FixesTest {
    private final Scene scene = new Scene();

    /**
     * Builds a saved tile entity tag from just an id and an x coordinate.
     */
    private static NBTTagCompound saved(String id, int x) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setString("id", id);
        tag.setInteger("x", x);
        return tag;
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("openmodularturrets", path);
    }

    @Test
    void oldTileEntityIdsLoadAsTheCurrentOnes() {
        // Ids under the minecraft namespace, and older mod names such as rail_gun_turret and
        // power_generator, all resolve to current classes.
        assertInstanceOf(TurretBase.class, scene.game.load(saved("minecraft:turret_base", 10)));
        assertInstanceOf(TurretTileEntity.class, scene.game.load(saved("minecraft:laser_turret", 11)));
        assertInstanceOf(TurretTileEntity.class, scene.game.load(saved("openmodularturrets:rail_gun_turret", 12)));
        assertInstanceOf(GeneratorTileEntity.class, scene.game.load(saved("openmodularturrets:power_generator", 13)));
    }

    @Test
    void oldNamesAreRemappedOrDropped() {
        List<Mapping<Block>> blocks = scene.game.loadNames(Block.class, ForgeRegistries.BLOCKS,
                List.of(id("relativistic_turret"), id("expander"), id("turret_base"), id("unknown")));
        // Four names go in but three mappings come out, and the first three names account for
        // them, so unknown yields no mapping.
        assertEquals(3, blocks.size());
        // relativistic_turret is remapped to slowing_turret.
        assertEquals(Action.REMAP, blocks.get(0).getAction());
        assertEquals(id("slowing_turret"), blocks.get(0).getTarget().getRegistryName());
        // expander is ignored, dropping its saved entries.
        assertEquals(Action.IGNORE, blocks.get(1).getAction());
        // turret_base stays on the default action.
        assertEquals(Action.DEFAULT, blocks.get(2).getAction());

        List<Mapping<Item>> items = scene.game.loadNames(Item.class, ForgeRegistries.ITEMS, List.of(id("power_generator")));
        // Items and sounds are remapped by name too: power_generator becomes generator, and
        // relativistic becomes slowing.
        assertEquals(id("generator"), items.get(0).getTarget().getRegistryName());
        List<Mapping<SoundEvent>> sounds = scene.game.loadNames(SoundEvent.class, ForgeRegistries.SOUND_EVENTS,
                List.of(id("relativistic")));
        assertEquals(id("slowing"), sounds.get(0).getTarget().getRegistryName());
    }
}
