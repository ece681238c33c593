package pellaren.openmodularturrets.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;

/** Camouflage menu and light networking. */
public final class CamoPackets {
    private CamoPackets() {}

    /** Client → server: open the camouflage menu of a block that implements {@code CamoHost}. */
    public record OpenMenu(class_2338 pos) {
        public static void write(class_2540 buf, OpenMenu packet) {
            // Each read must consume fields in exactly the order write emits them.
            buf.method_10807(packet.pos);
        }

        public static OpenMenu read(class_2540 buf) {
            return new OpenMenu(buf.method_10811());
        }
    }

    /** Client → server: set the light colour and opacity. */
    public record SetLight(class_2338 pos, int value, int opacity) {
        public static void write(class_2540 buf, SetLight packet) {
            buf.method_10807(packet.pos);
            // Colour and opacity go out after the position; read takes them back in that order.
            buf.method_10804(packet.value);
            buf.method_10804(packet.opacity);
        }

        public static SetLight read(class_2540 buf) {
            return new SetLight(buf.method_10811(), buf.method_10816(), buf.method_10816());
        }
    }
}
