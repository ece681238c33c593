package pellaren.openmodularturrets.network;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2540;

/** Trust-menu packets. All actions are resolved and authorized server-side. */
public final class TrustPackets {
    /**
     * Applies on both write and read, so a name within 16 characters always round-trips.
     */
    public static final int MAX_NAME_LENGTH = 16;

    private TrustPackets() {}

    /** Client → server: add a trusted player by name. */
    public record Add(class_2338 pos, String name) {
        public static void write(class_2540 buf, Add packet) {
            buf.method_10807(packet.pos);
            buf.method_10788(packet.name, MAX_NAME_LENGTH);
        }

        public static Add read(class_2540 buf) {
            // Fields are read in the order write emits them: position, then name.
            return new Add(buf.method_10811(), buf.method_10800(MAX_NAME_LENGTH));
        }
    }

    /** Client → server: remove a trusted player / admin. */
    public record Remove(class_2338 pos, UUID player) {
        public static void write(class_2540 buf, Remove packet) {
            buf.method_10807(packet.pos);
            buf.method_10797(packet.player);
        }

        public static Remove read(class_2540 buf) {
            // A UUID is read after the position, mirroring write.
            return new Remove(buf.method_10811(), buf.method_10790());
        }
    }

    /** Client → server: give up ownership (owner action). */
    public record Disown(class_2338 pos) {
        public static void write(class_2540 buf, Disown packet) {
            buf.method_10807(packet.pos);
        }

        public static Disown read(class_2540 buf) {
            return new Disown(buf.method_10811());
        }
    }

    /** Client → server: promote (+1) or demote (-1) a trusted player. */
    public record ChangeAccess(class_2338 pos, UUID player, int delta) {
        public static void write(class_2540 buf, ChangeAccess packet) {
            buf.method_10807(packet.pos);
            buf.method_10797(packet.player);
            buf.method_52997(packet.delta);
        }

        public static ChangeAccess read(class_2540 buf) {
            // Read back as a signed byte, so only -128..127 survives; +1 and -1, the only values
            // the handler accepts, fit.
            return new ChangeAccess(buf.method_10811(), buf.method_10790(), buf.readByte());
        }
    }
}
