/*
 * Draws a trap block entity on the client as a disguise block state when one is set, and otherwise
 * as the trap's own state. It fetches the model for that state, looks up a tint color at the
 * trap's position, splits it into red, green and blue factors, and passes these with the light and
 * overlay values to the block renderer.
 */
package pellaren.openmodularturrets.client.render.blockentity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_776;
import net.minecraft.class_827;

import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;

@Environment(EnvType.CLIENT)
public class CamoTrapRenderer implements class_827<CamoTrapBlockEntity> {

    private final class_776 blockRenderer;

    public CamoTrapRenderer(class_5614.class_5615 context) {
        // The block renderer is taken once from the context and reused on every render call.
        this.blockRenderer = context.method_32141();
    }

    @Override
    public void method_3569(CamoTrapBlockEntity trap, float partialTick, class_4587 poseStack, class_4597 buffers, int packedLight, int packedOverlay) {
        // A null disguise selects the trap's own state.
        class_2680 shown = trap.getCamo() != null ? trap.getCamo() : trap.method_11010();
        class_1087 model = this.blockRenderer.method_3349(shown);
        // A color of -1 means the block has no tint, so render it untinted
        int color = class_310.method_1551().method_1505().method_1697(shown, trap.method_10997(), trap.method_11016(), 0);
        // Channels come from 0xRRGGBB bits: for 0x80FF00, r is 128/255 (about 0.502), g is 1.0 and
        // b is 0.0.
        float r = color == -1 ? 1.0F : (color >> 16 & 255) / 255.0F;
        float g = color == -1 ? 1.0F : (color >> 8 & 255) / 255.0F;
        float b = color == -1 ? 1.0F : (color & 255) / 255.0F;
        // partialTick is not used, and every draw goes to the one buffer returned by the static
        // call.
        this.blockRenderer.method_3350().method_3367(poseStack.method_23760(), buffers.getBuffer(class_1921.method_23581()), shown, model, r, g, b, packedLight, packedOverlay);

    }
}
