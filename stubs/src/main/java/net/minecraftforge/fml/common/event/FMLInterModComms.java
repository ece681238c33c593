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
        QUEUE.add(new IMCMessage(sender == null ? "" : sender.getModId(), modId, key, value));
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

        IMCMessage(String sender, String receiver, String key, String value) {
            this.sender = sender;
            this.receiver = receiver;
            this.key = key;
            this.value = value;
        }

        public String getSender() { return sender; }
        public String getStringValue() { return value; }
        public boolean isStringMessage() { return true; }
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
