package pellaren.openmodularturrets.network;

import net.minecraft.class_2540;

/**
 * The whole effective configuration, JSON-encoded. Strings longer than the maximum length
 * are rejected on both write and read.
 */
public record ConfigSyncPacket(String json) {
    /**
     * 0x40000 = 262144 characters; the same limit on both sides, so anything written can be read.
     */
    private static final int MAX_LENGTH = 0x40000;

    public static void write(class_2540 buf, ConfigSyncPacket packet) {
        buf.method_10788(packet.json, MAX_LENGTH);
    }

    public static ConfigSyncPacket read(class_2540 buf) {
        return new ConfigSyncPacket(buf.method_10800(MAX_LENGTH));
    }
}
