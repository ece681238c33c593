/*
 * Builds the red disown button that CamoScreen places for a trap's owner. Clicking it replaces the
 * current screen with a confirm screen. Confirming sends a Disown packet for the position and
 * closes the screen, and cancelling runs the caller's onCancel.
 */
package pellaren.openmodularturrets.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import pellaren.openmodularturrets.client.compat.ClientNetworkCompat;
import pellaren.openmodularturrets.network.OMTPackets;
import pellaren.openmodularturrets.network.TrustPackets;

/**
 * The red disown button with its two-step confirmation.
 */
@Environment(EnvType.CLIENT)
final class DisownConfirm {

    private DisownConfirm() {
    }

    /** A disown button; confirming disowns and closes, cancelling runs {@code onCancel}. */
    static class_4185 button(int x, int y, int width, class_2338 pos, Runnable onCancel) {
        // Red label, with a tooltip explaining the action.
        return class_4185.method_46430(ScreenTexts.gui("disown").method_27692(class_124.field_1061),
                button -> ask(pos, onCancel))
                .method_46434(x, y, width, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("tooltip.openmodularturrets.disown")))
                .method_46431();
    }

    private static void ask(class_2338 pos, Runnable onCancel) {
        class_310 minecraft = class_310.method_1551();
        // The confirm screen replaces the caller's screen, so onCancel decides what appears after
        // cancelling.
        minecraft.method_1507(new class_410(confirmed -> {
            if (confirmed) {
                ClientNetworkCompat.sendToServer(OMTPackets.DISOWN, new TrustPackets.Disown(pos));
                // Clears the screen right after the disown packet is sent, closing the GUI.
                minecraft.method_1507(null);
            } else {
                // Cancelling sends no disown packet; only onCancel runs.
                onCancel.run();
            }
        }, class_2561.method_43471("gui.openmodularturrets.disown.title"),
                class_2561.method_43471("gui.openmodularturrets.disown.warning")));
    }
}
