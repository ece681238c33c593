/*
 * Adapts a TurretBase tile entity to the core BaseWorld interface, so core logic can read
 * inventory slots, query entities, trace line of sight and warn players without game types. Slots
 * are handed out as ContainerItemSlot views over the base's item handler, built fresh per call.
 * Entities are handed out as LivingTargetEntity wrappers. Each world query first checks that the
 * base has a world, answering empty or false when it has none, and spectator players are left out
 * of both entity queries.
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
 * Game-backed implementation of {@link BaseWorld} over a {@link TurretBase} tile entity.
 */
public class TurretBaseWorld implements BaseWorld {

    /**
     * Slot layout: 0 to 8 hold ammo, 9 and 10 addons, 11 and 12 upgrades, as in the base's
     * inventory.
     */
    private static final int AMMO_SLOTS = TurretBaseInventory.AMMO_COUNT;
    private static final int ADDON_START = TurretBaseInventory.ADDON_START;
    private static final int UPGRADE_START = TurretBaseInventory.UPGRADE_START;

    /**
     * This is the only state; every answer is read through the base at call time.
     */
    private final TurretBase base;

    public TurretBaseWorld(final TurretBase base) {
        this.base = base;
    }

    private IItemHandler inventory() {
        return base.getInventory();
    }

    @Override
    public BlockPosition getPosition() {
        final BlockPos pos = base.getPos();
        return new BlockPosition(pos.getX(), pos.getY(), pos.getZ());
    }

    @Override
    public List<ItemSlot> getAmmoSlots() {
        // A new list of views is built on each call. The views read the inventory live, so a kept
        // list still sees later changes.
        final List<ItemSlot> slots = new ArrayList<>(AMMO_SLOTS);
        for (int i = 0; i < AMMO_SLOTS; i++) {
            slots.add(new ContainerItemSlot(inventory(), i));
        }
        return slots;
    }

    @Override
    public List<ItemSlot> getAddonSlots() {
        // Exactly two addon slots and two upgrade slots follow their start indexes, and the
        // fixed-size lists from Arrays.asList cannot grow.
        return Arrays.asList(new ContainerItemSlot(inventory(), ADDON_START),
                new ContainerItemSlot(inventory(), ADDON_START + 1));
    }

    @Override
    public List<ItemSlot> getUpgradeSlots() {
        return Arrays.asList(new ContainerItemSlot(inventory(), UPGRADE_START),
                new ContainerItemSlot(inventory(), UPGRADE_START + 1));
    }

    @Override
    public boolean canGenerateSolarPower() {
        final World world = base.getWorld();
        // Needs a world, daytime, no rain and open sky at the block two above the base; if any one
        // check fails there is no solar output.
        return world != null && world.isDaytime() && !world.isRaining()
                && world.canBlockSeeSky(base.getPos().up(2));
    }

    @Override
    public List<TargetEntity> getLivingEntities(final Box box) {
        final World world = base.getWorld();
        if (world == null) {
            return Collections.emptyList();
        }
        // Copies the core box corner for corner into a game bounding box.
        final AxisAlignedBB aabb = new AxisAlignedBB(
                box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
        final List<TargetEntity> result = new ArrayList<>();
        // The filter drops null entries and spectating players before wrapping, so a spectator is
        // never offered as a target.
        for (final EntityLivingBase entity : world.<EntityLivingBase>getEntitiesWithinAABB(
                EntityLivingBase.class, aabb,
                e -> e != null && !isSpectator(e))) {
            result.add(new LivingTargetEntity(entity));
        }
        return result;
    }

    @Override
    public Optional<TargetEntity> getEntity(final int id) {
        final World world = base.getWorld();
        if (world == null) {
            return Optional.empty();
        }
        final Entity entity = world.getEntityByID(id);
        // Ids that are unknown, or that belong to a non-living entity or a spectator, give empty.
        return entity instanceof EntityLivingBase && !isSpectator(entity)
                ? Optional.<TargetEntity>of(new LivingTargetEntity((EntityLivingBase) entity))
                : Optional.empty();
    }

    private static boolean isSpectator(final Entity entity) {
        return entity instanceof EntityPlayer && ((EntityPlayer) entity).isSpectator();
    }

    @Override
    public boolean hasLineOfSight(final double fromX, final double fromY, final double fromZ,
            final TargetEntity target) {
        final World world = base.getWorld();
        if (world == null) {
            return false;
        }
        // Aims at the target's eye point, its feet height plus eye height, rather than at its
        // feet.
        final Vec3d end = new Vec3d(target.getX(), target.getY() + target.getEyeHeight(), target.getZ());
        return isClear(world, new Vec3d(fromX, fromY, fromZ), end);
    }

    /**
     * Whether no block with a bounding box lies between {@code from} and {@code to}.
     * The trace starts half a block out from {@code from} along the ray, so the
     * origin's own block is not counted.
     */
    public static boolean isClear(final World world, final Vec3d from, final Vec3d to) {
        // For a trace from (0,0,0) to (4,2,0), the largest axis is 4. The start moves by delta
        // times 0.125 to (0.5,0.25,0), plus 0.001 along the ray.
        final Vec3d delta = to.subtract(from);
        // Points within half a block on every axis count as clear.
        final double largestAxis =
                Math.max(Math.max(Math.abs(delta.x), Math.abs(delta.y)), Math.abs(delta.z));
        if (largestAxis <= 0.5) {
            return true;
        }
        // Step half a block (on the largest axis) plus a small nudge towards the target.
        final Vec3d start = from.add(delta.scale(0.5 / largestAxis)).add(delta.normalize().scale(0.001));
        // With these flags liquids do not stop the ray and blocks without a collision box are
        // ignored. A null or MISS result means nothing blocked the way.
        final RayTraceResult hit = world.rayTraceBlocks(start, to, false, true, false);
        return hit == null || hit.typeOfHit == RayTraceResult.Type.MISS;
    }

    @Override
    public void warnPlayer(final TargetEntity player) {
        // Only wrapped server-side players can be warned; anything else returns without effect.
        if (!(player instanceof LivingTargetEntity)) {
            return;
        }
        final EntityLivingBase entity = ((LivingTargetEntity) player).getEntity();
        if (!(entity instanceof EntityPlayerMP)) {
            return;
        }
        final EntityPlayerMP serverPlayer = (EntityPlayerMP) entity;
        // The sound and the chat message have separate config flags. The sound packet goes only to
        // this player's connection, plays at their own position with volume and pitch 1, and is
        // skipped if they have no connection.
        if (OMTConfig.TURRETS.turretAlarmSound && serverPlayer.connection != null) {
            serverPlayer.connection.sendPacket(new SPacketSoundEffect(
                    ModSounds.warningSound, SoundCategory.BLOCKS,
                    serverPlayer.posX, serverPlayer.posY, serverPlayer.posZ, 1.0F, 1.0F));
        }
        if (OMTConfig.TURRETS.turretWarnMessage) {
            PlayerUtil.addChatMessage(serverPlayer, new TextComponentTranslation(
                    "text.openmodularturrets.status.warning")
                    .setStyle(new Style().setColor(TextFormatting.RED)));
        }
    }
}
