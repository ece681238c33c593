/*
 * Carries a base's position, stored energy and redstone flag from the server to clients. The
 * constructor reads them from a base, toBytes and fromBytes move them through the buffer, and
 * applyTo writes them into a client's base, the one at getPos.
 */
package pellaren.openmodularturrets.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * What of a base changes between block updates, its stored energy and redstone signal, sent to the clients that
 * see it.
 */
public class MessageTurretBase implements IMessage {
    private BlockPos pos;
    private long energy;
    private boolean redstone;

    /**
     * Left empty for the network layer, which builds the message this way before fromBytes fills
     * it.
     */
    public MessageTurretBase() {
    }

    public MessageTurretBase(TurretBase base) {
        this.pos = base.getPos();
        this.energy = base.getLogic().getEnergy().getAmount();
        this.redstone = base.getLogic().getState().redstone();
    }

    public BlockPos getPos() {
        return pos;
    }

    public void applyTo(TurretBase base) {
        base.getLogic().getEnergy().setAmountUnchecked(energy);
        base.getLogic().setRedstone(redstone);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the order toBytes writes: the position as one packed long, then energy, then
        // redstone.
        pos = BlockPos.fromLong(buf.readLong());
        energy = buf.readLong();
        redstone = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(pos.toLong());
        buf.writeLong(energy);
        buf.writeBoolean(redstone);
    }
}
