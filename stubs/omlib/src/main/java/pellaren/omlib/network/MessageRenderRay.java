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
 * Server to client: draw a straight ray between two points for a number of ticks.
 */
public class MessageRenderRay implements IMessage {
    private Vec3d from;
    private Vec3d to;
    private ColorOM color;
    private int duration;
    private boolean fade;

    /** For the network, which reads the fields from bytes. */
    public MessageRenderRay() {
    }

    /** @param fade whether the ray fades out over its duration rather than vanishing at the end */
    public MessageRenderRay(Vec3d from, Vec3d to, ColorOM color, int duration, boolean fade) {
        this.from = from;
        this.to = to;
        this.color = color;
        this.duration = duration;
        this.fade = fade;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        from = readVec(buf);
        to = readVec(buf);
        color = readColor(buf);
        duration = buf.readInt();
        fade = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        writeVec(buf, from);
        writeVec(buf, to);
        writeColor(buf, color);
        buf.writeInt(duration);
        buf.writeBoolean(fade);
    }

    static Vec3d readVec(ByteBuf buf) {
        return new Vec3d(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    static void writeVec(ByteBuf buf, Vec3d vec) {
        buf.writeDouble(vec.x);
        buf.writeDouble(vec.y);
        buf.writeDouble(vec.z);
    }

    static ColorOM readColor(ByteBuf buf) {
        return new ColorOM(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    static void writeColor(ByteBuf buf, ColorOM color) {
        buf.writeFloat(color.getR());
        buf.writeFloat(color.getG());
        buf.writeFloat(color.getB());
        buf.writeFloat(color.getA());
    }

    /** Client: hands the ray to the client's effects. */
    public static class Handler implements IMessageHandler<MessageRenderRay, IMessage> {
        @Override
        public IMessage onMessage(MessageRenderRay message, MessageContext ctx) {
            RayEffects.RAYS.add(message);
            return null;
        }
    }
}
