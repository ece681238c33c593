/*
 * Client start-up on NeoForge. The constructor installs the client platform services around the
 * common NeoForgeNetwork, initialises OMTClient with the plugins found, then subscribes listeners.
 * Mod-bus listeners feed OMTClient's screen, model layer, renderer and item renderer registrations
 * into NeoForge's registration events, and wrap camo models and register their tint. Game-bus
 * listeners handle tooltips, logout, client ticks and level rendering.
 */
package pellaren.openmodularturrets.client.platform.neoforge;

import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import pellaren.openmodularturrets.client.OMTClient;
import pellaren.openmodularturrets.client.api.OMTClientPlugin;
import pellaren.openmodularturrets.client.camo.CamoModels;
import pellaren.openmodularturrets.client.model.TurretModels;
import pellaren.openmodularturrets.client.platform.ClientPlatform;
import pellaren.openmodularturrets.client.platform.ClientPlatformServices;
import pellaren.openmodularturrets.client.render.effect.RayRenderer;
import pellaren.openmodularturrets.client.render.outline.TurretPlacementOutline;
import pellaren.openmodularturrets.platform.Platform;
import pellaren.openmodularturrets.platform.neoforge.NeoForgeNetwork;
import pellaren.openmodularturrets.platform.neoforge.NeoForgePlugins;

/**
 * NeoForge's client entrypoint - constructed on the client dist only.
 */
@Mod(value = "openmodularturrets", dist = Dist.CLIENT)
public final class OMTNeoForgeClient {
    public OMTNeoForgeClient(IEventBus modBus) {
        // Platform.network() must already hold a NeoForgeNetwork here or the cast throws; client
        // handlers are then stored on that same instance, which dispatches the server-to-client
        // payloads it registered.
        ClientPlatform.install(new ClientPlatformServices(new NeoForgeClientNetwork((NeoForgeNetwork) Platform.network())));
        OMTClient.init(NeoForgePlugins.find(OMTClientPlugin.Register.class, OMTClientPlugin.class, TurretModels.Plugin::new));

        modBus.addListener((RegisterMenuScreensEvent event) -> OMTClient.registerScreens(event::register));
        modBus.addListener((EntityRenderersEvent.RegisterLayerDefinitions event) -> OMTClient.registerModelLayers(event::registerLayerDefinition));
        modBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> {
            OMTClient.registerBlockEntityRenderers(event::registerBlockEntityRenderer);
            OMTClient.registerEntityRenderers(event::registerEntityRenderer);
        });
        modBus.addListener((RegisterClientExtensionsEvent event) ->
            OMTClient.registerItemRenderers((item, renderer) ->
                event.registerItem(NeoForgeItemRenderer.extensions(renderer), item)));

        // After baking, each model whose id CamoModels reports as a camo model is wrapped in
        // NeoForgeCamoModel; all others are kept as they are.
        modBus.addListener((ModelEvent.ModifyBakingResult event) ->
            event.getModels().replaceAll((location, baked) ->
                CamoModels.isCamoModel(location.id()) ? new NeoForgeCamoModel(baked) : baked));
        // Registers the camo tint for every camo block, so a camo block takes the colour of the
        // block it shows.
        modBus.addListener((RegisterColorHandlersEvent.Block event) ->
            event.register(NeoForgeCamoModel::color, CamoModels.camoBlocks().toArray(Block[]::new)));

        NeoForge.EVENT_BUS.addListener(
            (ItemTooltipEvent event) -> OMTClient.appendTooltip(event.getItemStack(), event.getFlags(), event.getToolTip()));
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> OMTClient.onDisconnect());
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> RayRenderer.tick());
        NeoForge.EVENT_BUS.addListener(OMTNeoForgeClient::onRenderLevelStage);
    }

    private static void onRenderLevelStage(net.neoforged.neoforge.client.event.RenderLevelStageEvent event) {
        // Rays and the placement outline are drawn after translucent blocks, the outline's label
        // later, after particles; other stages do nothing.
        if (event.getStage() == net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            RayRenderer.render(event.getPoseStack(), event.getCamera().getPosition());
            TurretPlacementOutline.render(event.getPoseStack(), event.getCamera().getPosition());
        } else if (event.getStage() == net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            TurretPlacementOutline.renderLabel(event.getPoseStack(), event.getCamera().getPosition());
        }
    }
}
