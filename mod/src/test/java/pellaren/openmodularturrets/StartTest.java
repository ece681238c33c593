/*
 * Checks start-up of the mod in a Game: the mod loads, writes its config file, and registers a
 * sound. TestPlugin is found on the class path, and its turret and ammo can be reached through
 * OMTApi. It also checks that registration is closed once loading is over: both the registrar
 * TestPlugin kept and TurretRegistry.register throw IllegalStateException afterwards.
 */
package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import pellaren.openmodularturrets.api.OMTApi;
import pellaren.openmodularturrets.config.AddonTurretConfig;
import pellaren.openmodularturrets.turret.TurretRegistry;
import standin.Game;
import standin.Launcher;

class StartTest {
    @Test
    void theModLoadsItsConfigAndRegistersItsContent() {
        Game game = Launcher.start(new File("target/run"));

        assertTrue(Loader.isModLoaded("openmodularturrets"));
        // The config file is looked for under the game directory handed to start.
        assertTrue(new File(game.gameDir, "config/openmodularturrets.cfg").isFile());
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("openmodularturrets", "slowing")));
    }

    @Test
    void aPluginOnTheClassPathAddsATurretAndNothingComesLate() {
        Launcher.start(new File("target/run"));

        assertTrue(OMTApi.turret(TestPlugin.ZAPPER).isPresent());
        assertTrue(OMTApi.ammo(TestPlugin.SPARK).get().matches(new ItemStack(Items.ARROW)));
        assertEquals(new ResourceLocation("omttest", "zapper"), OMTApi.block(TestPlugin.ZAPPER).getRegistryName());
        // The add-on turret config is written under the same target/run directory passed to start.
        assertTrue(new File("target/run/config/" + AddonTurretConfig.FILE_NAME).isFile());
        // Two refusals: TestPlugin's second registerTurret and its second registerAmmo of the same
        // definitions.
        assertEquals(2, TestPlugin.REFUSED.size());
        // A registrar kept from loading and used afterwards throws IllegalStateException, not the
        // IllegalArgumentException that duplicates get.
        assertThrows(IllegalStateException.class, () -> TestPlugin.kept.registerAmmo(OMTApi.ammo(TestPlugin.SPARK).get()));
        assertThrows(IllegalStateException.class, () -> TurretRegistry.register("late", registrar -> { }));
    }
}
