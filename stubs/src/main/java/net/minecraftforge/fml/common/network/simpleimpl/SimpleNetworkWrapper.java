/* Stand-in for Forge 1.12.2: a mod's message channel. Messages go through their bytes to the other side in the
   same process: to the server as the local client's player, to the client when the local player is addressed. */
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Side, Map<Class<?>, IMessageHandler<IMessage, IMessage>>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        handlers.put(Side.CLIENT, new HashMap<>());
        handlers.put(Side.SERVER, new HashMap<>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerType, Class<REQ> messageType, int discriminator, Side side) {
        try {
            Constructor<? extends IMessageHandler<REQ, REPLY>> constructor = handlerType.getDeclaredConstructor();
            constructor.setAccessible(true);
            registerMessage(constructor.newInstance(), messageType, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Messages are told apart by their class, so the discriminator is not needed. */
    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> messageType, int discriminator, Side side) {
        handlers.get(side).put(messageType, (IMessageHandler<IMessage, IMessage>) handler);
    }

    public void sendToServer(IMessage message) {
        EntityPlayerMP player = FMLCommonHandler.instance().localServerPlayer();
        if (player != null) {
            // The handler runs at once on the caller's thread here, while Forge calls it on a
            // network thread; with no local server player nothing is sent.
            deliver(message, Side.SERVER, player.connection);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        // Players other than the local one receive nothing here, unlike Forge.
        if (player == FMLCommonHandler.instance().localServerPlayer()) {
            deliver(message, Side.CLIENT, Minecraft.getMinecraft().getConnection());
        }
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        EntityPlayerMP player = FMLCommonHandler.instance().localServerPlayer();
        if (player != null && player.world.provider.getDimension() == point.dimension
                && player.getDistanceSq(point.x, point.y, point.z) < point.range * point.range) {
            sendTo(message, player);
        }
    }

    /** The local player tracks everything in its dimension. */
    public void sendToAllTracking(IMessage message, NetworkRegistry.TargetPoint point) {
        EntityPlayerMP player = FMLCommonHandler.instance().localServerPlayer();
        if (player != null && player.world.provider.getDimension() == point.dimension) {
            sendTo(message, player);
        }
    }

    private void deliver(IMessage message, Side side, Object netHandler) {
        IMessageHandler<IMessage, IMessage> handler = handlers.get(side).get(message.getClass());
        if (handler == null) {
            throw new IllegalStateException("No " + side + " handler for " + message.getClass() + " on " + name);
        }
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage received;
        try {
            Constructor<? extends IMessage> constructor = message.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            received = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(message.getClass() + " needs a no-argument constructor", e);
        }
        received.fromBytes(buf);
        // The handler's reply is dropped; Forge sends a non-null reply back to the sender.
        handler.onMessage(received, new MessageContext(netHandler));
    }
}
