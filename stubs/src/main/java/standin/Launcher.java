/* Stand-in for Forge 1.12.2's loader: finds the @Mod classes on the class path, runs Forge's part of their
   lifecycle (construction, pre-init, the registry events, init, post-init, IMC), then starts a server world and a
   client side. main() does that, ticks a second and prints what the mods registered. */
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLInterModComms;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class Launcher {
    private static Game game;

    private Launcher() {
    }

    public static void main(String[] args) {
        Game started = start(new File(args.length > 0 ? args[0] : "run"));
        started.tick(20);
        started.printRegistered(System.out);
    }

    /** Loads the mods once per process and starts a fresh game in the folder. */
    public static synchronized Game start(File gameDir) {
        File configDir = new File(gameDir, "config");
        configDir.mkdirs();
        Loader.instance().setConfigDir(configDir);
        if (game == null) {
            Bootstrap.register();
            ASMDataTable table = scan();
            // The other mods that the mod hooks into are loaded too; their stand-ins start once loading is done.
            Loader.instance().addMod(new ModContainer(Waila.MOD_ID, "Waila", null));
            Loader.instance().addMod(new ModContainer(TheOneProbe.MOD_ID, "The One Probe", null));
            Loader.instance().addMod(new ModContainer(Jei.MOD_ID, "Just Enough Items", null));
            Loader.instance().addMod(new ModContainer(Computer.MOD_ID, "ComputerCraft", null));
            List<ModContainer> mods = new ArrayList<>();
            for (ASMDataTable.ASMData data : table.getAll(Mod.class.getName())) {
                mods.add(construct(data.getClassName(), table));
            }
            for (ModContainer mod : mods) {
                fire(mod, new FMLPreInitializationEvent(table, configDir));
            }
            for (ModContainer mod : mods) {
                Loader.instance().setActiveModContainer(mod);
                register(Block.class, ForgeRegistries.BLOCKS);
                register(Item.class, ForgeRegistries.ITEMS);
                register(SoundEvent.class, ForgeRegistries.SOUND_EVENTS);
            }
            Loader.instance().setActiveModContainer(null);
            for (ModContainer mod : mods) {
                fire(mod, new FMLInitializationEvent());
            }
            for (ModContainer mod : mods) {
                fire(mod, new FMLPostInitializationEvent());
            }
            // As loading completes, Waila and JEI take up the plugins they find and The One Probe its messages.
            Waila.start(table);
            TheOneProbe.start(FMLInterModComms.fetch(TheOneProbe.MOD_ID));
            Jei.start(table);
        }
        game = new Game(gameDir);
        return game;
    }

    private static <T extends IForgeRegistryEntry<T>> void register(Class<T> type, IForgeRegistry<T> registry) {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(type, registry));
    }

    /** Makes the mod, fills its instance and proxy fields and joins its event bus subscribers. */
    private static ModContainer construct(String className, ASMDataTable table) {
        try {
            Class<?> type = Class.forName(className);
            Mod mod = type.getAnnotation(Mod.class);
            Object instance = type.getDeclaredConstructor().newInstance();
            ModContainer container = new ModContainer(mod.modid(), mod.name(), instance);
            Loader.instance().addMod(container);
            Loader.instance().setActiveModContainer(container);
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (field.isAnnotationPresent(Mod.Instance.class)) {
                    field.set(null, instance);
                }
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    field.set(null, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
                }
            }
            // Forge reads the mod's @Config classes from their files right after constructing it.
            ConfigManager.loadData(table);
            ConfigManager.sync(mod.modid(), Config.Type.INSTANCE);
            for (ASMDataTable.ASMData data : table.getAll(Mod.EventBusSubscriber.class.getName())) {
                Class<?> subscriber = Class.forName(data.getClassName());
                String owner = subscriber.getAnnotation(Mod.EventBusSubscriber.class).modid();
                if (owner.isEmpty() || owner.equals(mod.modid())) {
                    MinecraftForge.EVENT_BUS.register(subscriber);
                }
            }
            Loader.instance().setActiveModContainer(null);
            return container;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + className, e);
        }
    }

    /** An instance of a class named by another mod, made with its no-argument constructor. */
    static Object make(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not make " + className, e);
        }
    }

    /** Hands a lifecycle event to the mod's @Mod.EventHandler methods that take it. */
    private static void fire(ModContainer mod, Object event) {
        Loader.instance().setActiveModContainer(mod);
        try {
            for (Method method : mod.getMod().getClass().getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod.getMod(), event);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } finally {
            Loader.instance().setActiveModContainer(null);
        }
    }

    /** The annotation table: every class annotation of the classes in the class path's folders. */
    private static ASMDataTable scan() {
        ASMDataTable table = new ASMDataTable();
        ClassLoader loader = Launcher.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                Path base = Paths.get(root.toURI());
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(f -> f.toString().endsWith(".class")).forEach(f -> {
                        String name = base.relativize(f).toString().replace(File.separatorChar, '.');
                        index(table, loader, name.substring(0, name.length() - ".class".length()));
                    });
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return table;
    }

    private static void index(ASMDataTable table, ClassLoader loader, String className) {
        try {
            for (Annotation annotation : Class.forName(className, false, loader).getDeclaredAnnotations()) {
                table.addASMData(annotation.annotationType().getName(), className);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            // A class whose dependencies are not on the class path carries nothing the loader needs.
        }
    }
}
