/*
 * Starts the mod under Forge. The constructor installs the Forge platform services and hands
 * discovered plugins to OMTStartup, then adds mod-bus and game-bus listeners, and on the client
 * also builds the client entrypoint with the mod bus. Registration steps run as RegisterEvents
 * arrive and are recorded in a shared set, which common setup later checks against the full list.
 * Game-bus handlers attach item and energy capabilities to turret bases and generators, route
 * right-clicks to InteractiveBlock, sync config to joining server players and pass deaths to
 * KillCounter.
 */
package pellaren.openmodularturrets.platform.forge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.api.OMTPlugin;
import pellaren.openmodularturrets.block.InteractiveBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.misc.GeneratorBlockEntity;
import pellaren.openmodularturrets.entity.projectile.KillCounter;
import pellaren.openmodularturrets.network.ConfigSync;
import pellaren.openmodularturrets.platform.Platform;
import pellaren.openmodularturrets.platform.PlatformServices;
import pellaren.openmodularturrets.registry.RegistrationStep;
import pellaren.openmodularturrets.registry.TurretRegistry;
import pellaren.openmodularturrets.startup.OMTStartup;

/**
 * The Forge mod entry point. Runs the shared registration steps, installs the
 * Forge platform services, and attaches event handlers.
 */
@Mod("openmodularturrets")
public final class OMTForge {

    private static final String CLIENT_ENTRYPOINT =
            "pellaren.openmodularturrets.client.platform.forge.OMTForgeClient";

    /**
     * Field initializers run before the constructor body, so this list is fetched before
     * Platform.install and OMTStartup.init are called.
     */
    private final List<RegistrationStep> steps = OMTStartup.registrationSteps();
    /**
     * Being a set, a step that matches several registry events is counted once.
     */
    private final Set<RegistrationStep> done = new HashSet<>();

    public OMTForge() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 1. Platform services and API discovery, before anything registers.
        Platform.install(new PlatformServices(
                new ForgeLoaderInfo(),
                new ForgeFuel(),
                new ForgeNetwork(),
                new ForgeMenus(),
                new ForgeEnergy()));
        // This runs before any listener is added to the mod bus, so plugin setup is done before
        // any RegisterEvent reaches onRegister.
        OMTStartup.init(ForgePlugins.find(OMTPlugin.Register.class,
                OMTPlugin.class, TurretRegistry.Plugin::new));

        // 2. Mod-bus callbacks.
        modBus.addListener(this::onRegister);
        modBus.addListener(this::onCommonSetup);

        // 3. Game-bus event handlers.
        MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class,
                OMTForge::onAttachCapabilities);
        MinecraftForge.EVENT_BUS.addListener(OMTForge::onRightClickBlock);
        MinecraftForge.EVENT_BUS.addListener(OMTForge::onPlayerLoggedIn);
        // At LOWEST priority this runs after listeners of higher priority. Because it is added
        // without receiving cancelled events, a death cancelled by an earlier handler is not
        // counted.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, OMTForge::onLivingDeath);

        // 4. Client entrypoint, loaded by name on the client only.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            try {
                // The target class must have a public constructor taking one IEventBus. Any
                // reflective failure, including an exception thrown inside that constructor,
                // becomes an IllegalStateException and stops mod construction.
                Class.forName(CLIENT_ENTRYPOINT)
                        .getConstructor(IEventBus.class).newInstance(modBus);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(
                        "Could not start the client entrypoint " + CLIENT_ENTRYPOINT, e);
            }
        }
    }

    private void onRegister(RegisterEvent event) {
        for (RegistrationStep step : steps) {
            // RegisterEvent fires once per registry. For example, a step keyed to the block
            // registry runs only during the block event. Several steps may share one key, and each
            // of them runs.
            if (step.registry().equals(event.getRegistryKey())) {
                step.register().run();
                done.add(step);
            }
        }
    }

    // Fails if any registration step never matched a registry event.
    private void onCommonSetup(FMLCommonSetupEvent event) {
        if (done.size() != steps.size()) {
            List<RegistrationStep> missing = steps.stream()
                    .filter(step -> !done.contains(step)).toList();
            throw new IllegalStateException("Registration steps never ran: " + missing);
        }
    }

    private static void onAttachCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {
        ForgeBlockCapabilities capabilities;
        // Bound method references are passed, so the accessors are not called here.
        if (event.getObject() instanceof TurretBaseBlockEntity base) {
            capabilities = new ForgeBlockCapabilities(base::getItemAccess, base::getEnergyAccess);
        } else if (event.getObject() instanceof GeneratorBlockEntity generator) {
            capabilities = new ForgeBlockCapabilities(generator::getItemAccess, generator::getEnergyAccess);
        } else {
            return;
        }
        event.addCapability(OMT.id("transfer"), capabilities);
        // Forge calls this listener when the block entity's capabilities are invalidated, letting
        // the wrapper drop what it holds.
        event.addListener(capabilities::invalidate);
    }

    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        InteractionResult result = InteractiveBlock.handleUse(event.getEntity(),
                event.getLevel(), event.getHand(), event.getHitVec());
        // Any result other than PASS, such as SUCCESS, cancels the event so further use handling
        // stops, and that same result is reported as the interaction's outcome.
        if (result != InteractionResult.PASS) {
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }

    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer instances get the config sync.
        if (event.getEntity() instanceof ServerPlayer player) {
            ConfigSync.onPlayerJoin(player);
        }
    }

    private static void onLivingDeath(LivingDeathEvent event) {
        // KillCounter runs only when m_5776_() on the entity's m_9236_() level returns false.
        if (!event.getEntity().m_9236_().m_5776_()) {
            KillCounter.onDeath(event.getEntity(), event.getSource());
        }
    }
}
