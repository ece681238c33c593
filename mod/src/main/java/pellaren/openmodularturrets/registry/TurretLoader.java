/*
 * Builds the turret registry once, in a fixed order. The built-in ammo and turrets are registered
 * under the openmodularturrets owner first. Each class annotated with OMTPlugin.Register follows,
 * in sorted name order. Then TurretRegistry is frozen and the addon config is loaded. Addon
 * turrets are those whose type is not built-in, and their default stats go to
 * AddonTurretConfig.load in registration order.
 */
package pellaren.openmodularturrets.registry;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import net.minecraftforge.fml.common.discovery.ASMDataTable;

import pellaren.openmodularturrets.api.OMTPlugin;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.config.AddonTurretConfig;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.reference.Reference;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * The deterministic turret registry lifecycle: built-in content, then all
 * {@link OMTPlugin} classes in class-name order, then {@link TurretRegistry#freeze()}.
 */
public final class TurretLoader {
    private TurretLoader() {}

    /**
     * Synchronized together with the isLoaded check, so callers run one at a time and any call
     * made after TurretRegistry reports loaded returns at once.
     */
    public static synchronized void load(ASMDataTable asmData, File configDirectory) {
        if (TurretRegistry.isLoaded()) {
            return;
        }
        TurretRegistry.register("openmodularturrets", registrar -> {
            BuiltinTurrets.ammo().forEach(registrar::registerAmmo);
            BuiltinTurrets.definitions().forEach(registrar::registerTurret);
        });
        for (String className : pluginClasses(asmData)) {
            final OMTPlugin plugin;
            try {
                // Needs an accessible no-arg constructor. A missing class, a failed instantiation
                // or a class that does not extend OMTPlugin throws IllegalStateException, which
                // stops loading before freeze() is reached.
                plugin = Class.forName(className).asSubclass(OMTPlugin.class).newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Turret plugin " + className + " could not be loaded", e);
            }
            TurretRegistry.register(className, plugin::registerTurrets);
            Reference.LOGGER.info("Loaded turret plugin {}", className);
        }
        TurretRegistry.freeze();
        // LinkedHashMap keeps the iteration order of turrets(), so the config sees addon types in
        // registration order.
        Map<TurretType, TurretStats> addonTurrets = new LinkedHashMap<>();
        for (TurretDefinition definition : TurretRegistry.turrets()) {
            if (!definition.type().isBuiltIn()) {
                addonTurrets.put(definition.type(), definition.defaultStats());
            }
        }
        AddonTurretConfig.load(configDirectory, addonTurrets);
    }

    private static Collection<String> pluginClasses(ASMDataTable asmData) {
        // TreeSet drops duplicate class names and sorts by String order. For example, com.b.Alpha
        // comes before com.b.alpha, and com.a.Z before com.b.A.
        TreeSet<String> classes = new TreeSet<>();
        for (ASMDataTable.ASMData data : asmData.getAll(OMTPlugin.Register.class.getName())) {
            classes.add(data.getClassName());
        }
        return classes;
    }
}
