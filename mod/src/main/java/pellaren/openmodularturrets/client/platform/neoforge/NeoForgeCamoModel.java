/*
 * Swaps in the model of a block state carried in model data under CompatBlockEntity.RENDER_DATA.
 * Quads, render types and ambient occlusion are each taken from that state's own block model, and
 * each falls back to the wrapped model when no such state is present. The static color method
 * reads the same state from the level's model data to pick a tint. Each method finds the state
 * through camo and resolves its baked model through model.
 */
package pellaren.openmodularturrets.client.platform.neoforge;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.util.TriState;

import pellaren.openmodularturrets.compat.CompatBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Renders the camo block's model in place of the wrapped model whenever the model data
 * carries a camo block state; otherwise falls back to the wrapped model.
 */
public final class NeoForgeCamoModel extends BakedModelWrapper<BakedModel> {
    public NeoForgeCamoModel(BakedModel original) {
        super(original);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, ModelData data, @Nullable RenderType renderType) {
        BlockState modelState = camo(data);
        if (modelState == null) {
            return super.getQuads(state, side, rand, data, renderType);
        }
        // The camo model is asked with the camo state rather than the outer state, and with empty
        // model data, because the data passed in belongs to this block and not to the block being
        // shown.
        return model(modelState).getQuads(modelState, side, rand, ModelData.EMPTY, renderType);
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        BlockState modelState = camo(data);
        // Kept in step with getQuads, so the render layers asked for are those of the model whose
        // quads are returned.
        return modelState == null
            ? super.getRenderTypes(state, rand, data)
            : model(modelState).getRenderTypes(modelState, rand, ModelData.EMPTY);
    }

    @Override
    public TriState useAmbientOcclusion(BlockState state, ModelData data, RenderType renderType) {
        BlockState modelState = camo(data);
        return modelState == null
            ? super.useAmbientOcclusion(state, data, renderType)
            : model(modelState).useAmbientOcclusion(modelState, ModelData.EMPTY, renderType);
    }

    /**
     * Tints with the camo block's colour; returns -1 (no tint) when there is no level,
     * position or camo state.
     */
    public static int color(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int tintIndex) {
        if (level == null || pos == null) {
            return -1;
        }
        // Reads the level's model data at pos, since no ModelData is passed in here; a missing
        // value or one that is not a BlockState gives -1.
        if (!(level.getModelData(pos).get(CompatBlockEntity.RENDER_DATA) instanceof BlockState modelState)) {
            return -1;
        }
        // Delegates to whatever colour handler is registered for the camo state, so the tint index
        // is read by that block's handler.
        return Minecraft.getInstance().getBlockColors().getColor(modelState, level, pos, tintIndex);
    }

    @Nullable
    private static BlockState camo(ModelData data) {
        // Null when the property is absent or holds anything other than a BlockState.
        return data.get(CompatBlockEntity.RENDER_DATA) instanceof BlockState modelState ? modelState : null;
    }

    private static BakedModel model(BlockState modelState) {
        return Minecraft.getInstance().getBlockRenderer().getBlockModel(modelState);
    }
}
