/*
 * Adapts an ItemStackRenderer to NeoForge's custom item rendering: extensions returns an
 * IClientItemExtensions that builds one NeoForgeItemRenderer on first use, and renderByItem
 * forwards every call to the wrapped renderer.
 */
package pellaren.openmodularturrets.client.platform.neoforge;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import pellaren.openmodularturrets.client.render.item.ItemStackRenderer;

public final class NeoForgeItemRenderer extends BlockEntityWithoutLevelRenderer {
    private final ItemStackRenderer renderer;

    private NeoForgeItemRenderer(ItemStackRenderer renderer) {
        // Reads the block entity dispatcher and entity models from the running client, so an
        // instance can only be built once the client exists; getCustomRenderer defers this until
        // first use.
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
        this.renderer = renderer;
    }

    public static IClientItemExtensions extensions(ItemStackRenderer renderer) {
        return new IClientItemExtensions() {
            private NeoForgeItemRenderer itemRenderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and reused afterwards, one per extensions object.
                if (itemRenderer == null) {
                    itemRenderer = new NeoForgeItemRenderer(renderer);
                }
                return itemRenderer;
            }
        };
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        renderer.render(stack, context, poseStack, buffers, packedLight, packedOverlay);
    }
}
