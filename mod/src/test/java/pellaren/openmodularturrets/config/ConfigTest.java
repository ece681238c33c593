/*
 * Checks the config pipeline: Forge syncs OMTConfig into openmodularturrets.cfg,
 * OMTConfig.validate clamps and resolves it, ConfigMigration upgrades older files,
 * AddonTurretConfig keeps addon turrets in their own file, and DisposableAmmo parses its allow
 * list. Each test points Loader's config directory at its own temporary folder before anything is
 * read. OMTConfig's sections and DisposableAmmo are static, so after each test they are reset to
 * defaults, or a test's edits would carry over into the next. Results are read back through
 * ConfigLogicSettings.INSTANCE or by reopening the file with Forge's Configuration.
 */
package pellaren.openmodularturrets.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.init.Blocks;
import net.minecraft.init.Bootstrap;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.discovery.ASMDataTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;
import pellaren.openmodularturrets.reference.Reference;

class ConfigTest {
    /**
     * JUnit gives each test a new empty folder, so every test starts without a config file.
     */
    @TempDir
    File dir;

    @BeforeEach
    void pointConfigDirHere() {
        // Runs before each test, so files written by start or migrate land in the temporary
        // folder.
        Loader.instance().setConfigDir(dir);
    }

    @AfterEach
    void putBackDefaults() {
        // Fresh default sections replace any values a test loaded or edited.
        OMTConfig.GENERAL = new OMTConfig.ConfigGeneral();
        OMTConfig.TURRETS = new OMTConfig.ConfigTurrets();
        OMTConfig.BASES = new OMTConfig.ConfigBases();
        DisposableAmmo.clear();
    }

    /** What the game does at a start: Forge syncs the @Config class, then the mod validates it. */
    private static void start() {
        // ConfigManager finds @Config classes through the ASM data table, so OMTConfig is
        // registered there by hand before loadData.
        ASMDataTable table = new ASMDataTable();
        table.addASMData(Config.class.getName(), OMTConfig.class.getName());
        ConfigManager.loadData(table);
        // Reads the file, or writes it with defaults when absent; validate must come after, since
        // it works on the synced values.
        ConfigManager.sync(Reference.MOD_ID, Config.Type.INSTANCE);
        OMTConfig.validate();
    }

    @Test
    void freshStartWritesDefaultsAndEditsTakeEffectOnTheNextStart() throws IOException {
        start();
        File file = new File(dir, "openmodularturrets.cfg");
        String text = Files.readString(file.toPath());
        // The fresh file must quote the category name with a space, hold tier 2's charge from
        // NEW_BASE_CHARGE[1], list ore:plankWood,1 and carry the current version.
        assertTrue(text.contains("\n    \"slowing turret\" {\n"), text);
        assertTrue(text.contains("I:baseMaxCharge=" + ConfigMigrationSteps.NEW_BASE_CHARGE[1] + "\n"), text);
        assertTrue(text.contains("\n        ore:plankWood,1\n"), text);
        assertTrue(text.contains("I:configVersion=" + ConfigMigrationSteps.CURRENT_VERSION + "\n"), text);

        // The file is edited through Forge's Configuration and saved, and then the game is started
        // again to read it.
        Configuration edit = new Configuration(file);
        edit.getCategory("turrets.laser turret").get("baseRange").set(40);
        // Over its @Range of 0..10, so validation clamps it.
        edit.getCategory("turrets.laser turret").get("rangeUpgrade").set(50);
        edit.getCategory("bases.tier 2").get("baseMaxCharge").set(777);
        // "Not An Id" is dropped and "creeper" gains the minecraft: namespace, as the last
        // assertion shows.
        edit.getCategory("general").get("stringMobBlackList").set(new String[] {"creeper", "Not An Id"});
        edit.save();
        start();

        // After the second start the laser keeps range 40, its range upgrade is clamped to 10, and
        // tier 2 holds 777.
        TurretStats laser = ConfigLogicSettings.INSTANCE.turret(TurretType.LASER_TURRET);
        assertEquals(40, laser.baseRange());
        assertEquals(10, laser.rangeUpgrade());
        assertEquals(777, ConfigLogicSettings.INSTANCE.baseTier(2).maxCharge());
        assertEquals(Set.of("minecraft:creeper"), ConfigLogicSettings.INSTANCE.blockedEntities());
    }

    @Test
    void oldFileIsMigratedAndCurrentFileIsLeftAlone() throws IOException {
        Path file = dir.toPath().resolve("openmodularturrets.cfg");
        // An old file with no configVersion, the old "relativistic turret" category, tier 1 charge
        // 500, tier 2 charge 12345 and a plain planks entry.
        Files.writeString(file, String.join("\n", "general {", "    S:stringAmmoAllowList <",
                "        minecraft:cobblestone,1", "        minecraft:planks,1", "     >", "}",
                "bases {", "    \"tier 1\" {", "        I:baseMaxCharge=500", "    }",
                "    \"tier 2\" {", "        I:baseMaxCharge=12345", "    }", "}",
                "turrets {", "    \"relativistic turret\" {", "        I:baseRange=17", "    }", "}", ""));
        ConfigMigration.migrate();

        Configuration cfg = new Configuration(file.toFile());
        // The old category is gone and its baseRange of 17 now sits under "slowing turret".
        assertFalse(cfg.hasCategory("turrets.relativistic turret"));
        assertEquals(17, cfg.getCategory("turrets.slowing turret").get("baseRange").getInt());
        // Tier 1's 500 is replaced by NEW_BASE_CHARGE[0], while tier 2's 12345 is kept.
        assertEquals(ConfigMigrationSteps.NEW_BASE_CHARGE[0], cfg.getCategory("bases.tier 1").get("baseMaxCharge").getInt());
        assertEquals(12345, cfg.getCategory("bases.tier 2").get("baseMaxCharge").getInt());
        // minecraft:planks,1 becomes ore:plankWood,1 and keeps its place after cobblestone.
        assertArrayEquals(new String[] {"minecraft:cobblestone,1", "ore:plankWood,1"},
                cfg.getCategory("general").get("stringAmmoAllowList").getStringList());
        // The migrated file is stamped with the current version.
        assertEquals(ConfigMigrationSteps.CURRENT_VERSION, cfg.getCategory("general").get("configVersion").getInt());

        // Saving would drop the note, as Forge never reads comments back.
        String current = "# a note\ngeneral {\n    I:configVersion=" + ConfigMigrationSteps.CURRENT_VERSION + "\n}\n";
        // A file already at the current version must be left byte for byte as it was, note
        // included.
        Files.writeString(file, current);
        ConfigMigration.migrate();
        assertEquals(current, Files.readString(file));
    }

    @Test
    void addonTurretsGetTheirOwnFileAndOutOfRangeValuesAreClamped() {
        // The addon type's category is named "testmod:zapper" in the addon file.
        TurretType zapper = TurretType.addon("testmod", "zapper", 2, null, EnumSet.allOf(Face.class));
        TurretStats stats = TurretStats.builder(12, 20, 4, 50).build();
        AddonTurretConfig.load(dir, Map.of(zapper, stats));
        // The first load writes the file and hands back the given stats unchanged.
        assertEquals(stats, ConfigLogicSettings.INSTANCE.turret(zapper));

        Configuration edit = new Configuration(new File(dir, AddonTurretConfig.FILE_NAME));
        edit.getCategory("testmod:zapper").get("baseRange").set(40);
        // Values past their ranges: maxSimultaneous 9 reads back as 6 and damageAmp 1.5 as 1.0,
        // while baseRange 40 is kept.
        edit.getCategory("testmod:zapper").get("maxSimultaneous").set(9);
        edit.getCategory("testmod:zapper").get("damageAmp").set(1.5);
        edit.save();
        AddonTurretConfig.load(dir, Map.of(zapper, stats));

        TurretStats read = ConfigLogicSettings.INSTANCE.turret(zapper);
        assertEquals(40, read.baseRange());
        assertEquals(6, read.maxSimultaneous());
        assertEquals(1.0, read.damageAmp());
    }

    @Test
    void allowListGivesDamageByItemOrOreNameAndSkipsDuplicates() {
        // Registers the vanilla blocks and items so that names such as minecraft:arrow resolve.
        Bootstrap.register();
        // Entries are item,damage or item:meta,damage or ore:name,damage. The list also holds a
        // later arrow entry, a second plankWood entry, an unknown item and an entry with no
        // damage, and loading must not fail on any of them.
        OMTConfig.GENERAL.stringAmmoAllowList = new String[] {"minecraft:arrow,3", "ore:plankWood,2",
                "minecraft:stone:1,4", "minecraft:arrow:5,9", "ore:plankWood,7", "minecraft:nothing,1", "arrow"};
        DisposableAmmo.clear();
        DisposableAmmo.loadAllowList();

        // An arrow with meta 5 gets 3 from the earlier entry with no meta, not 9 from the later
        // minecraft:arrow:5 entry.
        assertEquals(3, DisposableAmmo.getDamage(new ItemStack(Items.ARROW, 1, 5)));
        // Planks of meta 3 match through the ore name, which keeps its first damage of 2, not 7.
        assertEquals(2, DisposableAmmo.getDamage(new ItemStack(Blocks.PLANKS, 1, 3)));
        assertEquals(4, DisposableAmmo.getDamage(new ItemStack(Blocks.STONE, 1, 1)));
        // Stone of meta 0 does not match the minecraft:stone:1 entry, so its damage is 0.
        assertEquals(0, DisposableAmmo.getDamage(new ItemStack(Blocks.STONE)));
    }
}
