/*
 * Connects turret base logic to the live game. It exposes the base's position, wraps inventory
 * slots as ItemSlot views, finds and wraps living entities, tests line of sight with a block ray
 * trace, checks solar conditions and sends warnings to players. Each call reads the base's current
 * world and inventory. Methods that need a world return an empty result or false, or do nothing,
 * when the base has none. Slot wrappers are created fresh on each call and read the inventory
 * live.
 */
package pellaren.openmodularturrets.tileentity.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.BlockPosition;
import pellaren.openmodularturrets.core.world.Box;
import pellaren.openmodularturrets.inventory.TurretBaseInventory;
import pellaren.openmodularturrets.sound.ModSounds;

/**
 * {@link BaseWorld} backed by a live {@link TurretBase}.
 *
 * <p>Inventory slot indices are positional: the 9 ammo slots sit first, followed by two addon slots
 * starting at 9 and two upgrade slots starting at 11.
 */
public class TurretBaseWorld implements BaseWorld {

    /**
     * Taken from TurretBaseInventory, so these indices follow that class's slot layout.
     */
    private static final int AMMO_SLOTS = TurretBaseInventory.AMMO_COUNT;
    private static final int ADDON_START = TurretBaseInventory.ADDON_START;
    private static final int UPGRADE_START = TurretBaseInventory.UPGRADE_START;

    private final TurretBase base;

    public TurretBaseWorld(TurretBase base) {
        this.base = base;
    }

    /**
     * Asked of the base on every use instead of being stored in a field.
     */
    private IItemHandler inventory() {
        return base.getInventory();
    }

    @Override
    public BlockPosition getPosition() {
        BlockPos pos = base.func_174877_v();
        return new BlockPosition(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    @Override
    public List<ItemSlot> getAmmoSlots() {
        // Covers indices 0 through AMMO_SLOTS - 1, in inventory order.
        List<ItemSlot> slots = new ArrayList<>(AMMO_SLOTS);
        for (int i = 0; i < AMMO_SLOTS; i++) {
            slots.add(new ContainerItemSlot(inventory(), i));
        }
        return slots;
    }

    @Override
    public List<ItemSlot> getAddonSlots() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove slots from this
        // list or from the upgrade list.
        return Arrays.asList(
                new ContainerItemSlot(inventory(), ADDON_START),
                new ContainerItemSlot(inventory(), ADDON_START + 1));
    }

    @Override
    public List<ItemSlot> getUpgradeSlots() {
        return Arrays.asList(
                new ContainerItemSlot(inventory(), UPGRADE_START),
                new ContainerItemSlot(inventory(), UPGRADE_START + 1));
    }

    @Override
    public boolean canGenerateSolarPower() {
        World theWorld = base.func_145831_w();
        // No world means no solar power. Otherwise the checks short-circuit in order, so the later
        // world queries are skipped as soon as one fails.
        return theWorld != null
                && theWorld.func_72935_r()
                && !theWorld.func_72896_J()
                // sky must be visible two blocks above the base
                && theWorld.func_175710_j(base.func_174877_v().func_177981_b(2));
    }

    /**
     * Living entities inside {@code box}; spectators are left out.
     */
    @Override
    public List<TargetEntity> getLivingEntities(Box box) {
        World theWorld = base.func_145831_w();
        if (theWorld == null) {
            return Collections.emptyList();
        }
        AxisAlignedBB aabb = new AxisAlignedBB(
                box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
        // Null entries and spectators are filtered during the lookup, before anything is wrapped.
        // This gives the same exclusions as getEntity.
        List<EntityLivingBase> found = theWorld.func_175647_a(
                EntityLivingBase.class, aabb, candidate -> candidate != null && !isSpectator(candidate));
        List<TargetEntity> result = new ArrayList<>();
        for (EntityLivingBase entity : found) {
            result.add(new LivingTargetEntity(entity));
        }
        // Returns a new mutable list, whereas a missing world yields the immutable empty list.
        return result;
    }

    @Override
    public Optional<TargetEntity> getEntity(int id) {
        World theWorld = base.func_145831_w();
        if (theWorld == null) {
            return Optional.empty();
        }
        Entity entity = theWorld.func_73045_a(id);
        // A missing id fails the instanceof test, so unknown ids, non-living entities and
        // spectators all come back empty.
        if (!(entity instanceof EntityLivingBase) || isSpectator(entity)) {
            return Optional.empty();
        }
        return Optional.of(new LivingTargetEntity((EntityLivingBase) entity));
    }

    private static boolean isSpectator(Entity entity) {
        return entity instanceof EntityPlayer && ((EntityPlayer) entity).func_175149_v();
    }

    @Override
    public boolean hasLineOfSight(double fromX, double fromY, double fromZ, TargetEntity target) {
        World theWorld = base.func_145831_w();
        if (theWorld == null) {
            return false;
        }
        // The ray aims at the target's eye height above its feet, not at its base position.
        Vec3d end = new Vec3d(target.getX(), target.getY() + target.getEyeHeight(), target.getZ());
        return isClear(theWorld, new Vec3d(fromX, fromY, fromZ), end);
    }

    /**
     * Whether no block lies between {@code from} and {@code to}, ignoring the first half block of the ray.
     */
    public static boolean isClear(World world, Vec3d from, Vec3d to) {
        Vec3d delta = to.func_178788_d(from);
        // largestAxis is the biggest absolute component of delta, so scaling by 0.5 / largestAxis
        // moves exactly half a block along that axis. For example, from (0,0,0) to (4,2,0) gives
        // largestAxis 4 and a shift of delta × 0.125 = (0.5,0.25,0). The 0.001 nudge along the
        // unit direction then puts the start near (0.5009,0.2504,0).
        double largestAxis = Math.max(Math.max(Math.abs(delta.field_72450_a), Math.abs(delta.field_72448_b)), Math.abs(delta.field_72449_c));
        if (largestAxis <= 0.5) {
            // A ray under half a block never leaves the skipped start section.
            return true;
        }
        // Start half a block along the largest axis, plus a small nudge, so the starting block is not hit.
        Vec3d start = from.func_178787_e(delta.func_186678_a(0.5 / largestAxis))
                .func_178787_e(delta.func_72432_b().func_186678_a(0.001));
        RayTraceResult hit = world.func_147447_a(start, to, false, true, false);
        // A null result and a MISS both count as a clear line; any other hit type counts as
        // blocked.
        return hit == null || hit.field_72313_a == RayTraceResult.Type.MISS;
    }

    /**
     * Warns a player with a sound and a chat message, each if enabled in the config.
     */
    @Override
    public void warnPlayer(TargetEntity player) {
        // Only the wrapper from this package can be unwrapped, and only a server-side player can
        // be warned; any other target is ignored without effect.
        if (!(player instanceof LivingTargetEntity)) {
            return;
        }
        EntityLivingBase entity = ((LivingTargetEntity) player).getEntity();
        if (!(entity instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP serverPlayer = (EntityPlayerMP) entity;
        // The sound packet is sent to this one player, at their own coordinates, with volume and
        // pitch 1. It is skipped when the player's connection field is null.
        if (OMTConfig.TURRETS.turretAlarmSound && serverPlayer.field_71135_a != null) {
            serverPlayer.field_71135_a.func_147359_a(new SPacketSoundEffect(ModSounds.warningSound,
                    SoundCategory.BLOCKS, serverPlayer.field_70165_t, serverPlayer.field_70163_u,
                    serverPlayer.field_70161_v, 1, 1));
        }
        // The chat message depends only on its own config flag, not on whether the sound was sent.
        if (OMTConfig.TURRETS.turretWarnMessage) {
            PlayerUtil.addChatMessage(serverPlayer,
                    new TextComponentTranslation("text.openmodularturrets.status.warning")
                            .func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
        }
    }
}
