/* Stand-in for Forge 1.12.2: messages mods send each other during init, delivered after post-init. */
package net.minecraftforge.fml.common.event;

import java.util.ArrayList;
import java.util.List;

public class FMLInterModComms {
    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    /** Sends the name of a class with a no-argument constructor that the receiver makes and calls. */
    public static void sendFunctionMessage(String modId, String key, String functionClassName) {
        QUEUE.add(new IMCMessage(modId, key, functionClassName));
    }

    /** Takes the messages sent to a mod. */
    public static List<IMCMessage> fetch(String modId) {
        List<IMCMessage> messages = new ArrayList<>();
        QUEUE.removeIf(message -> message.receiver.equals(modId) && messages.add(message));
        return messages;
    }

    public static final class IMCMessage {
        private final String receiver;
        public final String key;
        private final String value;

        IMCMessage(String receiver, String key, String value) {
            this.receiver = receiver;
            this.key = key;
            this.value = value;
        }

        public String getStringValue() { return value; }
    }
}
