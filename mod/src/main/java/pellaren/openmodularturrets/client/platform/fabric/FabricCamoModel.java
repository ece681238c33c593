/*
 * Swaps the rendered model of camouflaged blocks under the Fabric renderer. register adds an
 * after-bake hook that wraps only the models CamoModels reports as camo models. At render time,
 * emitBlockQuads reads the block state stored as the block entity's render data. If there is one,
 * it emits that state's model through a pushed DisguiseTransform; otherwise it emits the wrapped
 * model. The transform gives each quad the blend mode of the disguise's render layer and bakes the
 * disguise's tint into the vertex colors. A Fabric Renderer API implementation must be present
 * once a disguise is drawn.
 */
package pellaren.openmodularturrets.client.platform.fabric;

import java.util.Objects;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.renderer.v1.RendererAccess;
import net.fabricmc.fabric.api.renderer.v1.material.BlendMode;
import net.fabricmc.fabric.api.renderer.v1.material.MaterialFinder;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.renderer.v1.model.ForwardingBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_324;
import net.minecraft.class_4696;
import net.minecraft.class_5819;

import pellaren.openmodularturrets.client.camo.CamoModels;

import org.jetbrains.annotations.Nullable;

/**
 * Fabric render integration for the camouflaged blocks: a
 * {@link ModelModifier.AfterBake} plugin wraps each camo model with
 * {@link ForwardingBakedModel}, and where a camouflage is placed its model is
 * emitted instead, with a {@link RenderContext.QuadTransform} that retargets
 * every quad to the mimicked block's render layer and tint.
 */
@Environment(EnvType.CLIENT)
public final class FabricCamoModel extends ForwardingBakedModel {

    /**
     * The baked model goes into ForwardingBakedModel's wrapped field, which super.emitBlockQuads
     * draws when no camouflage is set.
     */
    public FabricCamoModel(class_1087 wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * The id checked is the top-level model id when the context has one, and otherwise the
     * resource id.
     */
    public static void register() {
        ModelLoadingPlugin.register(plugin -> plugin.modifyModelAfterBake().register(
                (ModelModifier.AfterBake) (model, context) -> wrap(model,
                        context.topLevelId() != null
                                ? context.topLevelId().comp_2875()
                                : context.resourceId())));
    }

    /**
     * Any model that is not a camo model is returned unchanged, so other models keep their normal
     * rendering.
     */
    private static class_1087 wrap(class_1087 model, class_2960 id) {
        return CamoModels.isCamoModel(id) ? new FabricCamoModel(model) : model;
    }

    // Quads are emitted through the Fabric renderer, not the vanilla path.
    @Override
    public boolean isVanillaAdapter() {
        // False makes the Fabric renderer call emitBlockQuads instead of reading plain quads, and
        // that is what lets the disguise replace the model.
        return false;
    }

    @Override
    public void emitBlockQuads(class_1920 view, class_2680 state, class_2338 pos,
                               Supplier<class_5819> randomSupplier, RenderContext context) {
        // Render data that is missing or is not a block state counts as no camouflage.
        class_2680 camo = camoAt(view, pos);
        if (camo == null) {
            // No camouflage: render the wrapped model.
            super.emitBlockQuads(view, state, pos, randomSupplier, context);
            return;
        }
        // The disguise state's own baked model from the block model manager, not the wrapped one.
        class_1087 camoModel = class_310.method_1551().method_1541().method_3349(camo);
        // The transform is pushed before emitting so that every quad the disguise model writes
        // passes through it.
        context.pushTransform(new DisguiseTransform(view, pos, camo, class_310.method_1551().method_1505()));
        // The pop in finally keeps the context's transform stack balanced even if the disguise
        // model throws, so later quads are not retargeted.
        try {
            camoModel.emitBlockQuads(view, camo, pos, randomSupplier, context);
        } finally {
            context.popTransform();
        }
    }

    @Nullable
    private static class_2680 camoAt(class_1920 view, class_2338 pos) {
        return view.getBlockEntityRenderData(pos) instanceof class_2680 camo ? camo : null;
    }

    /**
     * Retargets every emitted quad to the mimicked block: the mimicked layer's
     * blend mode and the vanilla tint, both resolved with the mimicked block's
     * own BlockState.
     */
    @Environment(EnvType.CLIENT)
    private static final class DisguiseTransform implements RenderContext.QuadTransform {

        private final class_1920 view;
        private final class_2338 pos;
        private final class_2680 camo;
        private final class_324 colors;
        private final MaterialFinder finder;
        private final BlendMode blendMode;

        private DisguiseTransform(class_1920 view, class_2338 pos, class_2680 camo, class_324 colors) {
            this.view = view;
            this.pos = pos;
            this.camo = camo;
            this.colors = colors;
            // Fails fast with a named NullPointerException when no renderer implementation is
            // present.
            this.finder = Objects.requireNonNull(RendererAccess.INSTANCE.getRenderer(),
                    "No Fabric Renderer API implementation").materialFinder();
            // The blend mode is taken once per transform from the disguise state's block render
            // layer, so a cutout or translucent disguise keeps that look on its host block.
            this.blendMode = BlendMode.fromRenderLayer(class_4696.method_23679(camo));
        }

        @Override
        public boolean transform(MutableQuadView quad) {
            // Copies the quad's current material and changes only its blend mode, keeping its
            // other material properties.
            quad.material(finder.copyFrom(quad.material()).blendMode(blendMode).find());

            // A color index of -1 marks an untinted quad, and such quads are left as they are.
            int tintIndex = quad.colorIndex();
            if (tintIndex != -1) {
                int tint = colors.method_1697(camo, view, pos, tintIndex);
                // A -1 from the color lookup means no tint, so the colors stay unchanged, but the
                // index is still cleared below.
                if (tint != -1) {
                    for (int vertex = 0; vertex < 4; vertex++) {
                        // The tint carries no alpha, so 0xFF000000 is ORed in to keep the vertex
                        // alpha through the multiply; for example, tint 0x48B518 becomes
                        // 0xFF48B518.
                        quad.color(vertex, multiply(quad.color(vertex), 0xFF000000 | tint));
                    }
                }
                // Tint resolved and baked into the vertex colors.
                quad.colorIndex(-1);
            }
            return true;
        }

        /**
         * Per-channel product scaled back to 0–255 by integer division. For example, white
         * 0xFFFFFFFF times 0xFF48B518 gives 0xFF48B518, and channels 128 × 128 give 16384 / 255 =
         * 64.
         */
        private static int multiply(int first, int second) {
            int a = channel(first, 24) * channel(second, 24) / 255;
            int r = channel(first, 16) * channel(second, 16) / 255;
            int g = channel(first, 8) * channel(second, 8) / 255;
            int b = channel(first, 0) * channel(second, 0) / 255;
            return a << 24 | r << 16 | g << 8 | b;
        }

        private static int channel(int argb, int shift) {
            // The unsigned shift makes the alpha channel of a negative int come out in 0–255.
            return argb >>> shift & 0xFF;
        }
    }
}
