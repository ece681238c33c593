/*
 * Server-side handlers for the three turret base messages. Each onMessage passes a callback to
 * PacketValidation.schedule, and the callback finds the base at the message position through
 * authorize, which pairs a PacketValidation.find lookup with a PlayerUtil permission test. Only a
 * base that is found and passes the test is changed (toggles, drops, ammo sorting, range or target
 * categories). A failed test sends the player a no-permission notice, while a missing base is
 * ignored without one.
 */
package pellaren.openmodularturrets.network;

import java.util.Optional;
import java.util.function.BiPredicate;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import pellaren.omlib.network.PacketValidation;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.network.BasePackets.Action;
import pellaren.openmodularturrets.network.BasePackets.SetRange;
import pellaren.openmodularturrets.network.BasePackets.SetTargeting;
import pellaren.openmodularturrets.network.BasePackets.SimpleAction;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

public final class BasePacketHandler {

    private BasePacketHandler() {}

    public static class SimpleActionHandler implements IMessageHandler<SimpleAction, IMessage> {
        @Override
        public IMessage onMessage(SimpleAction message, MessageContext ctx) {
            // Returning null sends no reply packet; the work happens in the callback, which
            // receives the sending player from PacketValidation.schedule.
            PacketValidation.schedule(ctx, player -> handleAction(message, player));
            return null;
        }
    }

    public static class SetRangeHandler implements IMessageHandler<SetRange, IMessage> {
        @Override
        public IMessage onMessage(SetRange message, MessageContext ctx) {
            PacketValidation.schedule(ctx, player -> handleSetRange(message, player));
            return null;
        }
    }

    public static class SetTargetingHandler implements IMessageHandler<SetTargeting, IMessage> {
        @Override
        public IMessage onMessage(SetTargeting message, MessageContext ctx) {
            PacketValidation.schedule(ctx, player -> handleSetTargeting(message, player));
            return null;
        }
    }

    /**
     * Finds the targeted base and checks the sender is allowed to perform the
     * access level required for the operation.
     */
    private static Optional<TurretBase> authorize(EntityPlayerMP player, BlockPos pos,
                                                  BiPredicate<EntityPlayerMP, TurretBase> access) {
        // An empty result from find passes straight through with no message; sendNoPermission runs
        // only when a base exists but access.test rejects the player.
        Optional<TurretBase> base = PacketValidation.find(player, pos, TurretBase.class);
        if (base.isPresent() && !access.test(player, base.get())) {
            PacketValidation.sendNoPermission(player);
            return Optional.empty();
        }
        return base;
    }

    /**
     * TOGGLE_MULTI_TARGETING needs canPlayerChangeSetting and SORT_AMMO needs
     * canPlayerAccessBlock. Every other action, including TOGGLE_MODE, DROP_BASE and DROP_TURRETS,
     * falls to isPlayerAdmin, so a newly added Action constant gets the admin test by default.
     */
    private static BiPredicate<EntityPlayerMP, TurretBase> requiredAccess(Action action) {
        switch (action) {
            case TOGGLE_MULTI_TARGETING: return PlayerUtil::canPlayerChangeSetting;
            case SORT_AMMO: return PlayerUtil::canPlayerAccessBlock;
            default: return PlayerUtil::isPlayerAdmin;
        }
    }

    static void handleAction(SimpleAction message, EntityPlayerMP player) {
        // The permission test is picked from the same action the switch below acts on, so
        // requiredAccess and this switch must change together.
        authorize(player, message.pos, requiredAccess(message.action)).ifPresent(base -> {
            switch (message.action) {
                case TOGGLE_MODE:
                    base.toggleMode();
                    // Only the two toggle branches call informUpdate; the drop and sort branches
                    // do not.
                    base.informUpdate();
                    break;
                case TOGGLE_MULTI_TARGETING:
                    base.setMultiTargeting(!base.isMultiTargeting());
                    base.informUpdate();
                    break;
                case DROP_BASE:
                    // This acts on the message position in the player's world rather than through
                    // the base object, after authorize has confirmed a base is there.
                    player.func_130014_f_().func_175655_b(message.pos, true);
                    break;
                case DROP_TURRETS:
                    dropTurrets(player.func_130014_f_(), message.pos);
                    break;
                case SORT_AMMO:
                    base.getInventory().sortAmmo();
                    break;
                default:
                    break;
            }
        });
    }

    static void handleSetRange(SetRange message, EntityPlayerMP player) {
        authorize(player, message.pos, PlayerUtil::isPlayerAdmin).ifPresent(base -> {
            // updateMaxRange runs before the client-supplied range is handed to setRange; the
            // value is not checked in this method.
            base.updateMaxRange();
            base.getTargetingSettings().setRange(message.range);
            base.informUpdate();
        });
    }

    static void handleSetTargeting(SetTargeting message, EntityPlayerMP player) {
        authorize(player, message.pos, PlayerUtil::canPlayerChangeSetting).ifPresent(base -> {
            // NEUTRALS maps to setTargetPassive. An out-of-range category never reaches here,
            // because readEnum throws while decoding.
            switch (message.category) {
                case MOBS:
                    base.getTargetingSettings().setTargetMobs(message.enabled);
                    break;
                case PLAYERS:
                    base.getTargetingSettings().setTargetPlayers(message.enabled);
                    break;
                case NEUTRALS:
                    base.getTargetingSettings().setTargetPassive(message.enabled);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Visits the neighbour in each direction of EnumFacing.field_82609_l and calls func_175655_b
     * on it only when func_175667_e passes and its tile entity is a TurretTileEntity.
     */
    private static void dropTurrets(World world, BlockPos pos) {
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            BlockPos turretPos = pos.func_177972_a(facing);
            if (world.func_175667_e(turretPos) && world.func_175625_s(turretPos) instanceof TurretTileEntity) {
                world.func_175655_b(turretPos, true);
            }
        }
    }

}
