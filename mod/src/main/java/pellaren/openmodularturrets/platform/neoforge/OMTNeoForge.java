/*
 * Common start-up on NeoForge. The constructor installs the platform services, initialises
 * OMTStartup with the plugins found, and subscribes listeners. Registration steps run as their
 * registry's RegisterEvent arrives and are recorded in done; common setup then checks that every
 * step ran, and enables Create movement when Create is loaded. Capabilities expose turret bases
 * and generators as NeoForge item and energy handlers, and game-bus listeners route right-clicks,
 * logins and deaths to the mod's handlers.
 */
package pellaren.openmodularturrets.platform.neoforge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import pellaren.openmodularturrets.api.OMTPlugin;
import pellaren.openmodularturrets.block.InteractiveBlock;
import pellaren.openmodularturrets.core.energy.EnergyAccess;
import pellaren.openmodularturrets.entity.projectile.KillCounter;
import pellaren.openmodularturrets.inventory.ItemAccess;
import pellaren.openmodularturrets.network.ConfigSync;
import pellaren.openmodularturrets.platform.Platform;
import pellaren.openmodularturrets.platform.PlatformServices;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.RegistrationStep;
import pellaren.openmodularturrets.registry.TurretRegistry;
import pellaren.openmodularturrets.startup.OMTStartup;

/**
 * NeoForge's common entrypoint: installs the platform services and wires registration,
 * capabilities and game events.
 */
@Mod("openmodularturrets")
public final class OMTNeoForge {
    /**
     * Field initialisers run before the constructor body, so registrationSteps is called before
     * Platform.install and OMTStartup.init.
     */
    private final List<RegistrationStep> steps = OMTStartup.registrationSteps();
    /**
     * Steps whose registry event has fired; as a set, a step added twice counts once.
     */
    private final Set<RegistrationStep> done = new HashSet<>();

    public OMTNeoForge(IEventBus modBus) {
        // NeoForgeNetwork subscribes itself to RegisterPayloadHandlersEvent on modBus in its
        // constructor.
        Platform.install(new PlatformServices(
            new NeoForgeLoaderInfo(),
            new NeoForgeFuel(),
            new NeoForgeNetwork(modBus),
            new NeoForgeMenus(),
            new NeoForgeEnergy()
        ));
        OMTStartup.init(NeoForgePlugins.find(
            OMTPlugin.Register.class,
            OMTPlugin.class,
            TurretRegistry.Plugin::new
        ));

        modBus.addListener(this::onRegister);
        modBus.addListener(this::onCommonSetup);
        modBus.addListener(OMTNeoForge::onRegisterCapabilities);

        NeoForge.EVENT_BUS.addListener(OMTNeoForge::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(OMTNeoForge::onPlayerLoggedIn);
        // At lowest priority, so other listeners can cancel the death first; cancelled deaths do
        // not reach this listener.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, OMTNeoForge::onLivingDeath);
    }

    private void onRegister(RegisterEvent event) {
        // RegisterEvent fires once per registry; each step runs in the event whose key equals its
        // registry, and steps sharing a registry run in list order.
        for (RegistrationStep step : steps) {
            if (step.registry().equals(event.getRegistryKey())) {
                step.register().run();
                done.add(step);
            }
        }
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // A step whose registry never fired stays out of done; with 5 steps and 4 done, setup
        // fails and names the missing step instead of going on half-registered.
        if (done.size() != steps.size()) {
            List<RegistrationStep> missing = steps.stream().filter(step -> !done.contains(step)).toList();
            throw new IllegalStateException("Registration steps never ran: " + missing);
        }
        if (Platform.loaderInfo().isModLoaded(NeoForgeCreateMovement.CREATE_MOD_ID)) {
            // enqueueWork runs the Create check on the main thread after parallel setup, not on
            // the setup thread.
            event.enqueueWork(NeoForgeCreateMovement::register);
        }
    }

    private static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Each side is resolved by the block entity's accessor; the item capability always builds
        // a handler, while the energy capability gives null when the accessor does.
        registerItems(event, ModBlockEntities.TURRET_BASE, (base, side) -> base.getItemAccess(side));
        registerEnergy(event, ModBlockEntities.TURRET_BASE, (base, side) -> base.getEnergyAccess(side));
        registerItems(event, ModBlockEntities.GENERATOR, (generator, side) -> generator.getItemAccess(side));
        registerEnergy(event, ModBlockEntities.GENERATOR, (generator, side) -> generator.getEnergyAccess(side));
    }

    private static <T extends BlockEntity> void registerItems(
        RegisterCapabilitiesEvent event,
        BlockEntityType<T> type,
        BiFunction<T, Direction, ItemAccess> access
    ) {
        event.registerBlockEntity(
            Capabilities.ItemHandler.BLOCK,
            type,
            (blockEntity, side) -> new NeoForgeItemHandler(access.apply(blockEntity, side))
        );
    }

    private static <T extends BlockEntity> void registerEnergy(
        RegisterCapabilitiesEvent event,
        BlockEntityType<T> type,
        BiFunction<T, Direction, EnergyAccess> access
    ) {
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, type, (blockEntity, side) -> {
            EnergyAccess energy = access.apply(blockEntity, side);
            // Null means no energy capability on that side, so NeoForgeEnergy finds no target
            // there and moves nothing.
            return energy == null ? null : new NeoForgeEnergyHandler(energy);
        });
    }

    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        InteractionResult result = InteractiveBlock.handleUse(
            event.getEntity(),
            event.getLevel(),
            event.getHand(),
            event.getHitVec()
        );
        // Any result other than PASS cancels the event so the normal block use does not also run,
        // and reports that result as the interaction's outcome.
        if (result != InteractionResult.PASS) {
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }

    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are sent the config sync.
        if (event.getEntity() instanceof ServerPlayer player) {
            ConfigSync.onPlayerJoin(player);
        }
    }

    private static void onLivingDeath(LivingDeathEvent event) {
        // Kills are counted on the logical server only.
        if (!event.getEntity().level().isClientSide()) {
            KillCounter.onDeath(event.getEntity(), event.getSource());
        }
    }
}
