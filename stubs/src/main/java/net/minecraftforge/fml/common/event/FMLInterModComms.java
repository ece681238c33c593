/* Stand-in for Forge 1.12.2: messages mods send each other during init, delivered after post-init. */
package net.minecraftforge.fml.common.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class FMLInterModComms {
    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    public static boolean sendMessage(String modId, String key, String value) {
        ModContainer sender = Loader.instance().activeModContainer();
        QUEUE.add(new IMCMessage(sender == null ? "" : sender.getModId(), modId, key, value, false));
        return Loader.isModLoaded(modId);
    }

    /** Sends the name of a class with a no-argument constructor that the receiver makes and calls. */
    public static boolean sendFunctionMessage(String modId, String key, String functionClassName) {
        ModContainer sender = Loader.instance().activeModContainer();
        QUEUE.add(new IMCMessage(sender == null ? "" : sender.getModId(), modId, key, functionClassName, true));
        return Loader.isModLoaded(modId);
    }

    /** Takes the messages sent to a mod. */
    public static List<IMCMessage> fetch(String modId) {
        List<IMCMessage> messages = new ArrayList<>();
        QUEUE.removeIf(message -> message.receiver.equals(modId) && messages.add(message));
        return messages;
    }

    public static final class IMCMessage {
        private final String sender;
        private final String receiver;
        public final String key;
        private final String value;
        private final boolean function;

        IMCMessage(String sender, String receiver, String key, String value, boolean function) {
            this.sender = sender;
            this.receiver = receiver;
            this.key = key;
            this.value = value;
            this.function = function;
        }

        public String getSender() { return sender; }
        public String getStringValue() { return value; }
        public boolean isStringMessage() { return !function; }
    }

    public static class IMCEvent extends FMLEvent {
        private final List<IMCMessage> messages;

        public IMCEvent(List<IMCMessage> messages) {
            this.messages = messages;
        }

        public List<IMCMessage> getMessages() {
            return messages;
        }
    }
}
