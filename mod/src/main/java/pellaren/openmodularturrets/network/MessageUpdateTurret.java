/*
 * Carries a turret head's position, yaw, pitch and active flag from the server to clients. The
 * constructor reads them from a turret tile entity, toBytes and fromBytes move them through the
 * buffer, and applyTo sets them on the client's turret at getPos.
 */
package pellaren.openmodularturrets.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

/**
 * A turret head's aim and activity, sent to the clients that see it.
 */
public class MessageUpdateTurret implements IMessage {
    private BlockPos pos;
    private float yaw;
    private float pitch;
    private boolean active;

    /**
     * Left empty for the network layer, which builds the message this way before fromBytes fills
     * it.
     */
    public MessageUpdateTurret() {
    }

    public MessageUpdateTurret(TurretTileEntity turret) {
        this.pos = turret.getPos();
        this.yaw = turret.getYaw();
        this.pitch = turret.getPitch();
        this.active = turret.isActive();
    }

    public BlockPos getPos() {
        return pos;
    }

    public void applyTo(TurretTileEntity turret) {
        turret.setYawPitch(yaw, pitch);
        turret.setActive(active);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the order toBytes writes: a packed long position, two floats, then one boolean.
        pos = BlockPos.fromLong(buf.readLong());
        yaw = buf.readFloat();
        pitch = buf.readFloat();
        active = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(pos.toLong());
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeBoolean(active);
    }
}
