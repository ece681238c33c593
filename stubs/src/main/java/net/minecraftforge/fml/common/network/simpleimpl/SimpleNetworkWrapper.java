/* Stand-in for Forge 1.12.2: a mod's message channel. Messages go through their bytes to the other side in the
   same process: to the server as the local client's player, to the client when the local player is addressed. */
package net.minecraftforge.fml.common.network.simpleimpl;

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
    private record Registration(IMessageHandler<IMessage, IMessage> handler, int discriminator) {
    }

    private final String name;
    private final Map<Side, Map<Class<?>, Registration>> handlers = new HashMap<>();
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        handlers.put(Side.CLIENT, new HashMap<>());
        handlers.put(Side.SERVER, new HashMap<>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerType, Class<REQ> messageType, int discriminator, Side side) {
        try {
            java.lang.reflect.Constructor<? extends IMessageHandler<REQ, REPLY>> constructor = handlerType.getDeclaredConstructor();
            constructor.setAccessible(true);
            registerMessage(constructor.newInstance(), messageType, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> messageType, int discriminator, Side side) {
        Integer existing = discriminators.get(messageType);
        if (existing != null && existing != discriminator || existing == null && discriminators.containsValue(discriminator)) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " on " + name + " is taken");
        }
        discriminators.put(messageType, discriminator);
        handlers.get(side).put(messageType, new Registration((IMessageHandler<IMessage, IMessage>) handler, discriminator));
    }

    public void sendToServer(IMessage message) {
        EntityPlayerMP player = FMLCommonHandler.instance().localServerPlayer();
        if (player != null) {
            deliver(message, Side.SERVER, player.connection);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player == FMLCommonHandler.instance().localServerPlayer()) {
            deliver(message, Side.CLIENT, Minecraft.getMinecraft().getConnection());
        }
    }

    public void sendToAll(IMessage message) {
        EntityPlayerMP player = FMLCommonHandler.instance().localServerPlayer();
        if (player != null) {
            sendTo(message, player);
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
        sendToDimension(message, point.dimension);
    }

    public void sendToDimension(IMessage message, int dimension) {
        EntityPlayerMP player = FMLCommonHandler.instance().localServerPlayer();
        if (player != null && player.world.provider.getDimension() == dimension) {
            sendTo(message, player);
        }
    }

    private void deliver(IMessage message, Side side, Object netHandler) {
        Registration registration = handlers.get(side).get(message.getClass());
        if (registration == null) {
            throw new IllegalStateException("No " + side + " handler for " + message.getClass() + " on " + name);
        }
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage received;
        try {
            java.lang.reflect.Constructor<? extends IMessage> constructor = message.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            received = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(message.getClass() + " needs a no-argument constructor", e);
        }
        received.fromBytes(buf);
        IMessage reply = registration.handler.onMessage(received, new MessageContext(netHandler, side));
        if (reply != null) {
            if (side == Side.SERVER) {
                deliver(reply, Side.CLIENT, Minecraft.getMinecraft().getConnection());
            } else {
                sendToServer(reply);
            }
        }
    }
}
