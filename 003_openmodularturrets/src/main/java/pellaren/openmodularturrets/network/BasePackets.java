/*
 * Defines the three turret base messages and their byte layout. Each message writes the base
 * position as one long, then its payload, with enum values sent as a single byte holding the
 * constant's ordinal. fromBytes must read fields in exactly the order toBytes writes them, and
 * readEnum rejects ordinals the receiving side does not have.
 */
package pellaren.openmodularturrets.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Messages shared by all turret bases.
 */
public final class BasePackets {

    private BasePackets() {}

    /**
     * Single action which requires no other information, like turning on/off
     * multi-targeting for example.
     */
    public enum Action {
        /**
         * Ordinals are the wire encoding, so both sides need the same constant order, and at most
         * 256 constants fit the unsigned byte that is read back.
         */
        TOGGLE_MODE,
        TOGGLE_MULTI_TARGETING,
        DROP_BASE,
        DROP_TURRETS,
        SORT_AMMO
    }

    public enum TargetCategory {
        MOBS,
        NEUTRALS,
        PLAYERS
    }

    public static class SimpleAction implements IMessage {

        BlockPos pos;
        Action action;

        /**
         * Fields stay null until fromBytes fills them.
         */
        public SimpleAction() {
//Empty constructor required
        }

        public SimpleAction(BlockPos pos, Action action) {
            this.pos = pos;
            this.action = action;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            pos = BlockPos.func_177969_a(buf.readLong());
            action = readEnum(buf, Action.values());
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeLong(pos.func_177986_g());
            // writeByte keeps only the low eight bits, which matches the unsigned byte that
            // readEnum reads.
            buf.writeByte(action.ordinal());
        }
    }

    public static class SetRange implements IMessage {

        BlockPos pos;
        int range;

        public SetRange() {
//Empty constructor required
        }

        public SetRange(BlockPos pos, int range) {
            this.pos = pos;
            this.range = range;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            pos = BlockPos.func_177969_a(buf.readLong());
            // range is a full signed int from the sender; no bounds are applied while decoding.
            range = buf.readInt();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeLong(pos.func_177986_g());
            buf.writeInt(range);
        }
    }

    public static class SetTargeting implements IMessage {

        BlockPos pos;
        TargetCategory category;
        boolean enabled;

        public SetTargeting() {
//Empty constructor required
        }

        public SetTargeting(BlockPos pos, TargetCategory category, boolean enabled) {
            this.pos = pos;
            this.category = category;
            this.enabled = enabled;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            pos = BlockPos.func_177969_a(buf.readLong());
            category = readEnum(buf, TargetCategory.values());
            enabled = buf.readBoolean();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeLong(pos.func_177986_g());
            buf.writeByte(category.ordinal());
            buf.writeBoolean(enabled);
        }
    }

    /**
     * readUnsignedByte yields 0 to 255. For example, Action has five constants, so a byte of 7
     * fails with "Unknown Action 7" instead of an array index error. values[0] supplies the type
     * name, so values must be non-empty, which holds for both enums here.
     */
    private static <E extends Enum<E>> E readEnum(ByteBuf buf, E[] values) {
        final int ordinal = buf.readUnsignedByte();
        if (ordinal >= values.length) {
            throw new IllegalArgumentException("Unknown " + values[0].getDeclaringClass().getSimpleName() + " " + ordinal);
        }
        return values[ordinal];
    }

}
