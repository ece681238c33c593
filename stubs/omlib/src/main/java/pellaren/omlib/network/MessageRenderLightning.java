/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import pellaren.omlib.api.render.ColorOM;
import pellaren.omlib.client.render.RayEffects;

/**
 * Server to client: draw a lightning bolt between two points for a number of ticks.
 */
public class MessageRenderLightning implements IMessage {
    private Vec3d from;
    private Vec3d to;
    private ColorOM color;
    private int duration;

    /** For the network, which reads the fields from bytes. */
    public MessageRenderLightning() {
    }

    public MessageRenderLightning(Vec3d from, Vec3d to, ColorOM color, int duration) {
        this.from = from;
        this.to = to;
        this.color = color;
        this.duration = duration;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        from = MessageRenderRay.readVec(buf);
        to = MessageRenderRay.readVec(buf);
        color = MessageRenderRay.readColor(buf);
        duration = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        MessageRenderRay.writeVec(buf, from);
        MessageRenderRay.writeVec(buf, to);
        MessageRenderRay.writeColor(buf, color);
        buf.writeInt(duration);
    }

    /** Client: hands the bolt to the client's effects. */
    public static class Handler implements IMessageHandler<MessageRenderLightning, IMessage> {
        @Override
        public IMessage onMessage(MessageRenderLightning message, MessageContext ctx) {
            RayEffects.LIGHTNING.add(message);
            return null;
        }
    }
}
