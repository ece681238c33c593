/*
 * Applies client requests to a turret base on the server. Each of the three message handlers
 * passes its packet to PacketValidation.schedule, which supplies the sending player to a matching
 * handle method. Each handle method first calls authorize, which looks up the TurretBase at the
 * packet's position and tests the player against a permission predicate. The change runs only when
 * a base is found and the test passes. Setting changes end with informUpdate, while the drop
 * actions break the base or its adjacent turrets with item drops.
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
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

public final class BasePacketHandler {

    private BasePacketHandler() {
    }

    /**
     * Returns the base only when it was found and passed the access test. A failed test sends the
     * player a no-permission notice and yields empty, while a base that was not found yields empty
     * with no notice from this method.
     */
    private static Optional<TurretBase> authorize(EntityPlayerMP player, BlockPos pos,
                                                  BiPredicate<EntityPlayerMP, TurretBase> access) {
        Optional<TurretBase> base = PacketValidation.find(player, pos, TurretBase.class);
        if (base.isPresent() && !access.test(player, base.get())) {
            PacketValidation.sendNoPermission(player);
            return Optional.empty();
        }
        return base;
    }

    /**
     * Permission check a {@link BasePackets.SimpleAction} requires; actions not listed here need admin rights.
     */
    private static BiPredicate<EntityPlayerMP, TurretBase> requiredAccess(BasePackets.Action action) {
        switch (action) {
            case TOGGLE_MULTI_TARGETING:
                return PlayerUtil::canPlayerChangeSetting;
            case SORT_AMMO:
                return PlayerUtil::canPlayerAccessBlock;
            default:
                return PlayerUtil::isPlayerAdmin;
        }
    }

    /**
     * The predicate is chosen from the action before the switch runs, so a SORT_AMMO packet needs
     * only block access while DROP_BASE needs admin rights.
     */
    static void handleAction(BasePackets.SimpleAction message, EntityPlayerMP player) {
        authorize(player, message.pos, requiredAccess(message.action)).ifPresent(base -> {
            switch (message.action) {
                case TOGGLE_MULTI_TARGETING: {
                    base.setMultiTargeting(!base.isMultiTargeting());
                    base.informUpdate();
                    break;
                }
                // Unlike the two toggles, sorting is not followed by informUpdate.
                case SORT_AMMO: {
                    base.getInventory().sortAmmo();
                    break;
                }
                case TOGGLE_MODE: {
                    base.toggleMode();
                    base.informUpdate();
                    break;
                }
                case DROP_BASE: {
                    // The true argument makes the broken base drop as an item.
                    player.getEntityWorld().destroyBlock(message.pos, true);
                    break;
                }
                case DROP_TURRETS: {
                    dropTurrets(player.getEntityWorld(), message.pos);
                    break;
                }
            }
        });
    }

    static void handleSetRange(BasePackets.SetRange message, EntityPlayerMP player) {
        authorize(player, message.pos, PlayerUtil::isPlayerAdmin).ifPresent(base -> {
            // The maximum range is refreshed before the requested range is stored, and
            // message.range is passed on exactly as it came off the wire.
            base.updateMaxRange();
            base.getTargetingSettings().setRange(message.range);
            base.informUpdate();
        });
    }

    static void handleSetTargeting(BasePackets.SetTargeting message, EntityPlayerMP player) {
        authorize(player, message.pos, PlayerUtil::canPlayerChangeSetting).ifPresent(base -> {
            switch (message.category) {
                case MOBS: {
                    base.getTargetingSettings().setTargetMobs(message.enabled);
                    break;
                }
                case NEUTRALS: {
                    base.getTargetingSettings().setTargetPassive(message.enabled);
                    break;
                }
                case PLAYERS: {
                    base.getTargetingSettings().setTargetPlayers(message.enabled);
                    break;
                }
            }
            // The change reaches clients like the other settings do.
            base.informUpdate();
        });
    }

    private static void dropTurrets(World world, BlockPos pos) {
        // Visits all six blocks directly adjacent to the base and breaks each qualifying one with
        // drops. The loaded check is evaluated first, so getTileEntity is only asked about loaded
        // positions.
        for (EnumFacing facing : EnumFacing.VALUES) {
            BlockPos turretPos = pos.offset(facing);
            // Only break loaded neighbouring blocks that actually hold a turret.
            if (world.isBlockLoaded(turretPos) && world.getTileEntity(turretPos) instanceof TurretTileEntity) {
                world.destroyBlock(turretPos, true);
            }
        }
    }

    /**
     * Returning null sends no reply packet; the real work is handed to schedule, which passes the
     * sender to handleAction.
     */
    public static class SimpleActionHandler implements IMessageHandler<BasePackets.SimpleAction, IMessage> {
        @Override
        public IMessage onMessage(BasePackets.SimpleAction message, MessageContext ctx) {
            PacketValidation.schedule(ctx, player -> handleAction(message, player));
            return null;
        }
    }

    /**
     * Same pattern as SimpleActionHandler, routing to handleSetRange.
     */
    public static class SetRangeHandler implements IMessageHandler<BasePackets.SetRange, IMessage> {
        @Override
        public IMessage onMessage(BasePackets.SetRange message, MessageContext ctx) {
            PacketValidation.schedule(ctx, player -> handleSetRange(message, player));
            return null;
        }
    }

    /**
     * Same pattern, routing to handleSetTargeting.
     */
    public static class SetTargetingHandler implements IMessageHandler<BasePackets.SetTargeting, IMessage> {
        @Override
        public IMessage onMessage(BasePackets.SetTargeting message, MessageContext ctx) {
            PacketValidation.schedule(ctx, player -> handleSetTargeting(message, player));
            return null;
        }
    }
}
