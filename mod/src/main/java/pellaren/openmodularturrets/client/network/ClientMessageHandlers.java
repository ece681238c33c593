/*
 * Maps each client-bound message class to the handler that applies it. The map is filled once in
 * the static initializer and read through get. Each handler only queues a task on the client
 * thread. That task looks up the tile entity at the message's position in the client world and
 * applies the message only when the tile has the expected type.
 */
package pellaren.openmodularturrets.client.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.openmodularturrets.network.MessageTurretBase;
import pellaren.openmodularturrets.network.MessageUpdateTurret;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

/**
 * Maps client-side message classes to their handlers. Each handler defers its
 * work to the client thread.
 */
@SideOnly(Side.CLIENT)
public final class ClientMessageHandlers {

    /**
     * Keyed by message class. register always pairs a key with a handler for that same class,
     * which the cast in get relies on.
     */
    private static final Map<Class<?>, IMessageHandler<?, IMessage>> HANDLERS = new HashMap<>();

    static {
        register(MessageTurretBase.class, ClientMessageHandlers::turretBase);
        register(MessageUpdateTurret.class, ClientMessageHandlers::updateTurret);
    }

    private ClientMessageHandlers() {
    }

    /**
     * Returns the registered handler, or throws IllegalArgumentException for a class the static
     * block never registered, so the failure surfaces at lookup.
     */
    @SuppressWarnings("unchecked")
    public static <M extends IMessage> IMessageHandler<M, IMessage> get(Class<M> type) {
        IMessageHandler<?, IMessage> handler = HANDLERS.get(type);
        if (handler == null) {
            throw new IllegalArgumentException("No client handler for " + type.getName());
        }
        return (IMessageHandler<M, IMessage>) handler;
    }

    private static <M extends IMessage> void register(Class<M> type, IMessageHandler<M, IMessage> handler) {
        HANDLERS.put(type, handler);
    }

    private static IMessage turretBase(MessageTurretBase message, MessageContext ctx) {
        // World access is deferred to the client thread. The tile entity is looked up when the
        // task runs, not when the message arrives.
        Minecraft.getMinecraft().addScheduledTask(() -> {
            TileEntity tileEntity = Minecraft.getMinecraft().world.getTileEntity(message.getPos());
            // A missing tile, or one of another type, drops the message without any error.
            if (tileEntity instanceof TurretBase) {
                message.applyTo((TurretBase) tileEntity);
            }
        });
        // Returning null sends no reply message.
        return null;
    }

    private static IMessage updateTurret(MessageUpdateTurret message, MessageContext ctx) {
        Minecraft.getMinecraft().addScheduledTask(() -> {
            TileEntity tileEntity = Minecraft.getMinecraft().world.getTileEntity(message.getPos());
            if (tileEntity instanceof TurretTileEntity) {
                message.applyTo((TurretTileEntity) tileEntity);
            }
        });
        return null;
    }
}
