/*
 * Defines the three client-to-server messages that drive a turret base, together with their wire
 * format. Each packet first writes the base position packed into a long, then its payload, and
 * fromBytes reads the same fields back in the same order. Enums travel as a single byte holding
 * the ordinal and are read back through readEnum, which rejects values out of range.
 */
package pellaren.openmodularturrets.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public final class BasePackets {
    private BasePackets() {
    }

    /**
     * Sent as its ordinal, so reordering or inserting constants changes what an existing byte
     * means to the receiver. With five constants, only bytes 0 to 4 are accepted.
     */
    public enum Action {
        TOGGLE_MODE,
        TOGGLE_MULTI_TARGETING,
        DROP_BASE,
        DROP_TURRETS,
        SORT_AMMO
    }

    /** Target group switched on or off by a {@link SetTargeting} packet. */
    public enum TargetCategory {
        MOBS,
        NEUTRALS,
        PLAYERS
    }

    /**
     * Wire layout is an 8-byte position followed by 1 byte of action, 9 bytes in all, and
     * fromBytes must read them in that order.
     */
    public static class SimpleAction implements IMessage {
        BlockPos pos;
        Action action;

        /**
         * The no-argument constructor lets the network layer create an empty instance for
         * fromBytes to fill.
         */
        public SimpleAction() {

        }

        public SimpleAction(BlockPos pos, Action action) {
            this.pos = pos;
            this.action = action;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.pos = BlockPos.fromLong(buf.readLong());
            this.action = readEnum(buf, Action.values());
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeLong(this.pos.toLong());
            buf.writeByte(this.action.ordinal());
        }
    }

    /**
     * Wire layout is an 8-byte position followed by a 4-byte int range, 12 bytes in all.
     */
    public static class SetRange implements IMessage {
        BlockPos pos;
        int range;

        public SetRange() {

        }

        public SetRange(BlockPos pos, int range) {
            this.pos = pos;
            this.range = range;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.pos = BlockPos.fromLong(buf.readLong());
            this.range = buf.readInt();

        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeLong(this.pos.toLong());
            buf.writeInt(this.range);
        }
    }

    /**
     * Wire layout is an 8-byte position, 1 category byte and 1 boolean byte, 10 bytes in all.
     */
    public static class SetTargeting implements IMessage {
        BlockPos pos;
        TargetCategory category;
        boolean enabled;

        public SetTargeting() {
        }

        public SetTargeting(BlockPos pos, TargetCategory category, boolean enabled) {
            this.pos = pos;
            this.category = category;
            this.enabled = enabled;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            this.pos = BlockPos.fromLong(buf.readLong());
            this.category = readEnum(buf, TargetCategory.values());
            this.enabled = buf.readBoolean();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeLong(this.pos.toLong());
            buf.writeByte(this.category.ordinal());
            buf.writeBoolean(this.enabled);
        }
    }

    /**
     * readUnsignedByte yields 0 to 255, so only the upper bound needs checking. For example,
     * Action byte 7 throws "Unknown Action 7", with the name taken from the first constant's
     * declaring class.
     */
    private static <E extends Enum<E>> E readEnum(ByteBuf buf, E[] values) {
        int ordinal = buf.readUnsignedByte();
        if (ordinal >= values.length) {
            throw new IllegalArgumentException("Unknown " + values[0].getDeclaringClass().getSimpleName() + " " + ordinal);
        }
        return values[ordinal];
    }
}
