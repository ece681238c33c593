/*
 * Fires instant-hit ray weapons on the server. shoot traces one ray per scattershot toward a point
 * jittered around the target. It takes the first damageable entity that is not behind the first
 * block hit. If no entity is taken, it runs the weapon's block hook or draws a miss. hitEntity
 * applies the damage, may start an arc chain through shootArcChain, and plays the hit sound.
 * damage works out the amount and deals it as normal and armor-bypass parts. Every visible ray or
 * arc goes to nearby clients as a render packet through ray. No state is kept between calls, and
 * all randomness comes from world.rand.
 */
package pellaren.openmodularturrets.tileentity.turret;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EntitySelectors;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.NetworkRegistry;

import pellaren.omlib.network.MessageRenderLightning;
import pellaren.omlib.network.MessageRenderRay;
import pellaren.omlib.network.OMLibNetworkingHandler;
import pellaren.openmodularturrets.api.weapon.RayWeapon;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.turret.ProjectileMath;
import pellaren.openmodularturrets.core.turret.RayMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.ArmorBypassDamageSource;
import pellaren.openmodularturrets.entity.projectile.NormalDamageSource;
import pellaren.openmodularturrets.entity.projectile.TurretDamage;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * {@link RayWeapon} firing: the spread-corrected block/entity ray traces, the entity hit
 * handling, arc chaining and the block hooks. Damage numbers come from {@link RayMath};
 * this class only traces and dispatches.
 */
public final class RayWeapons {
    /**
     * Nominal distance substituted for a missed block ray, so entities in plain air are still
     * tested against the full ray rather than "block" distance 0.
     */
    private static final double NO_BLOCK_HIT = 500.0;
    /**
     * Clients within this many blocks of a ray's start point get its render packet.
     */
    private static final double RENDER_RANGE = 120.0;

    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private RayWeapons() {
    }

    // ----- firing ----------------------------------------------------------------------

    static void shoot(final TurretTileEntity turret, final TurretBase base,
                      final RayWeapon weapon, final Vec3d targetPosition,
                      final float targetHeight, final Vec3d posVec, final Vec3d gunVec) {
        // On a client world nothing is traced, damaged or drawn.
        if (!(turret.getWorld() instanceof WorldServer)) {
            return;
        }
        final WorldServer world = (WorldServer) turret.getWorld();
        final TurretType type = turret.getCoreType();
        final TurretBaseLogic logic = base.getLogic();
        // The deviation is read once; each scattershot ray then draws its own Gaussian offsets.
        final double deviation = logic.getAccuracyDeviation(type);
        // The loop runs the scattershot count plus one times, so a count of 0 fires one ray and a
        // count of 2 fires three.
        for (int iteration = 0; iteration <= logic.getScattershotCount(type); iteration++) {
            // targetPosition and posVec never change in the loop, so the distance and spread are
            // the same for every ray; only the random offsets differ.
            final double distance = targetPosition.distanceTo(posVec);
            final double spread = ProjectileMath.raySpread(deviation, targetHeight, distance,
                    logic.getRange(type));
            // Each axis gets its own Gaussian offset scaled by spread. For example, with a spread
            // of 0.5 and draws of 1.2, -0.4 and 0, the offset is (0.6, -0.2, 0).
            final Vec3d predictedVec = targetPosition.add(world.rand.nextGaussian() * spread,
                    world.rand.nextGaussian() * spread, world.rand.nextGaussian() * spread);
            // The trace starts 0.8 blocks from posVec toward the jittered aim point.
            final Vec3d rayStart = posVec.add(predictedVec.subtract(posVec).normalize().scale(0.8));
            // The launch sound plays once per ray, so a scattershot plays it several times.
            turret.playSound(weapon.launchSound());
            // Liquids do not stop the trace, and blocks without a bounding box are ignored.
            final RayTraceResult rayTraceResultBlock =
                    world.rayTraceBlocks(rayStart, predictedVec, false, true, false);
            final boolean blockHit = rayTraceResultBlock != null
                    && rayTraceResultBlock.typeOfHit == RayTraceResult.Type.BLOCK;
            // A missed block trace uses NO_BLOCK_HIT instead of a real distance, so any entity on
            // the ray passes the distance check below.
            final double nearestBlock = blockHit
                    ? rayTraceResultBlock.hitVec.distanceTo(rayStart) : NO_BLOCK_HIT;
            boolean entityHit = false;
            // Entities come nearest first, so the first one accepted is the one hit.
            for (final Entity entity : entitiesOnRay(world, rayStart, predictedVec)) {
                final RayTraceResult traceResult = box(entity)
                        .calculateIntercept(rayStart, predictedVec);
                // An entity with no intercept, such as one whose box already holds rayStart,
                // scores 0 and so is never behind a block.
                final double hitDist = traceResult == null
                        ? 0.0 : traceResult.hitVec.distanceTo(rayStart);
                // The distance check runs first, so an entity behind the first block is never
                // damaged. For example, with a block at 5 and an entity at 7, the entity is
                // skipped. If hitEntity refuses an entity, the ray goes on to the next one.
                if (hitDist <= nearestBlock && hitEntity(world, turret, base, weapon, entity)) {
                    // drawFromTip only moves where the drawn ray starts. The trace itself always
                    // began at rayStart.
                    ray(world, weapon,
                            weapon.drawFromTip() ? gunVec : rayStart, predictedVec);
                    entityHit = true;
                    // A ray hits at most one entity.
                    break;
                }
            }
            if (entityHit) {
                // After an entity hit, the block hook and the miss drawing are skipped.
                continue;
            }
            if (blockHit) {
                // A block hit is drawn from rayStart even when the weapon draws entity hits from
                // the gun tip.
                ray(world, weapon, rayStart, rayTraceResultBlock.hitVec);
                // The block-hit hook is optional; a weapon without one only draws the ray.
                if (weapon.blockHit() != null) {
                    weapon.blockHit().onBlockHit(world, rayTraceResultBlock.getBlockPos());
                }
            } else { // miss: draw the ray on past the aim point
                // The end point is predictedVec plus twice the start-to-aim vector, so the drawn
                // ray is three times the aim distance. For example, a start of (0,0,0) and an aim
                // of (10,0,0) end at (30,0,0).
                final Vec3d vecEnd = predictedVec.add(predictedVec.subtract(rayStart).scale(2));
                ray(world, weapon, rayStart, vecEnd);
            }
        }
    }

    // ----- ray traces ------------------------------------------------------------------

    private static AxisAlignedBB box(final Entity entity) {
        // The box is grown by the entity's collision border, and this same box is used for both
        // filtering and sorting.
        return entity.getEntityBoundingBox().grow(entity.getCollisionBorderSize());
    }

    /** All collidable entities whose collision box the ray passes through, nearest first. */
    private static List<Entity> entitiesOnRay(final WorldServer world, final Vec3d locFrom,
                                              final Vec3d locTo) {
        // The search box spans both ray endpoints plus one block, and the exact intercept test
        // below narrows it.
        final AxisAlignedBB search = new AxisAlignedBB(locFrom.x, locFrom.y, locFrom.z,
                locTo.x, locTo.y, locTo.z).grow(1.0D);
        final List<Entity> entities = new ArrayList<>();
        for (final Entity entity : world.getEntitiesInAABBexcluding(null, search,
                EntitySelectors.NOT_SPECTATING)) {
            // An entity whose box holds the start point is kept even though calculateIntercept
            // finds no entry point for it.
            if (entity != null && entity.canBeCollidedWith()
                    && (box(entity).contains(locFrom)
                    || box(entity).calculateIntercept(locFrom, locTo) != null)) {
                entities.add(entity);
            }
        }
        // The sort key is the squared distance to the entry point. Entities that already hold the
        // start point have key 0 and come first.
        entities.sort(Comparator.comparingDouble(entity -> {
            final RayTraceResult result = box(entity).calculateIntercept(locFrom, locTo);
            return result == null ? 0.0 : result.hitVec.squareDistanceTo(locFrom);
        }));
        return entities;
    }

    // ----- hit protocol ----------------------------------------------------------------

    /**
     * Check -> damage (+ arc chain) -> sound. Entities that may not be damaged return false,
     * so the ray moves on to the next entity.
     */
    private static boolean hitEntity(final WorldServer world, final TurretTileEntity turret,
                                     final TurretBase base, final RayWeapon weapon,
                                     final Entity entity) {
        // Returning false lets shoot try the next entity on the ray.
        if (!TurretDamage.canDamageEntity(entity, base)) {
            return false;
        }
        // The damage modifier comes from the weapon profile and the target's armor, which counts
        // as 0 for entities that are not living.
        damage(world, turret, base, weapon, entity,
                RayMath.damageModifier(weapon.profile(), armor(entity)));
        if (weapon.profile().arcChain()) {
            // Each primary hit starts a chain with two jumps and its own empty list of hit
            // entities.
            shootArcChain(world, base, turret, weapon, entity, 2, new ArrayList<>());
        }
        if (weapon.hitSound() != null) {
            // The pitch is random in [0.5, 1.5).
            world.playSound(null, entity.getPosition(), weapon.hitSound(), SoundCategory.AMBIENT,
                    (float) OMTConfig.TURRETS.turretSoundVolume, world.rand.nextFloat() + 0.5F);
        }
        return true;
    }

    private static int armor(final Entity entity) {
        return entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).getTotalArmorValue() : 0;
    }

    // ----- arcs ------------------------------------------------------------------------

    /**
     * Arc chaining: jumps to the first damageable, not yet hit living entity within the jump
     * range, recursing first, then damaging it at a third of the modifier and drawing the arc
     * at the origin entity's eye height.
     */
    private static void shootArcChain(final WorldServer world, final TurretBase base,
                                      final TurretTileEntity turret, final RayWeapon weapon,
                                      final Entity from, final int numberJumps,
                                      final List<Integer> hitTargets) {
        // This stops the recursion; starting at 2 jumps, the chain reaches at most two more
        // entities.
        if (numberJumps <= 0) {
            return;
        }
        // The origin is recorded so that later links cannot jump back to it.
        hitTargets.add(from.getEntityId());
        // The jump range depends on the jumps left, so each link may reach a different distance.
        final double jumpRange = RayMath.arcJumpRange(numberJumps);
        final int remainingJumps = numberJumps - 1;
        // a degenerate no-size box at the entity grown by the jump range.
        final AxisAlignedBB area = new AxisAlignedBB(from.posX, from.posY, from.posZ,
                from.posX, from.posY, from.posZ).grow(jumpRange);
        // The search area is a box, not a sphere, so corner entities slightly beyond the jump
        // range can still be picked.
        for (final EntityLivingBase entityLiving : world.getEntitiesWithinAABB(
                EntityLivingBase.class, area)) {
            // The first match in the returned list order is taken, not the nearest one.
            if (!hitTargets.contains(entityLiving.getEntityId())
                    && TurretDamage.canDamageEntity(entityLiving, base)) {
                // The recursion runs before this link is damaged, so the farthest link in the
                // chain takes damage first. The shared list keeps later links from revisiting
                // entities.
                shootArcChain(world, base, turret, weapon, entityLiving, remainingJumps, hitTargets);
                // Chained targets take a fixed modifier of one third, with no armor-based modifier
                // as the primary hit has.
                damage(world, turret, base, weapon, entityLiving, 1.0 / 3.0);
                // The origin's eye height is added to both ends of the drawn arc.
                final double eyeHeight = from.getEyeHeight();
                ray(world, weapon,
                        from.getPositionVector().add(0.0, eyeHeight, 0.0),
                        entityLiving.getPositionVector().add(0.0, eyeHeight, 0.0));
                // Each link jumps to only one new target.
                break;
            }
        }
    }

    // ----- damage ----------------------------------------------------------------------

    private static void damage(final WorldServer world, final TurretTileEntity turret,
                               final TurretBase base, final RayWeapon weapon,
                               final Entity entity, final double damageModifier) {
        final TurretBaseLogic logic = base.getLogic();
        final TurretType type = turret.getCoreType();
        // An entity that is not living passes a health of 0 to the damage formula.
        final float health = entity instanceof EntityLivingBase
                ? ((EntityLivingBase) entity).getHealth() : 0.0F;
        final float damageValue = RayMath.damage(
                ConfigLogicSettings.INSTANCE.turret(type).baseDamage(),
                damageModifier, logic.getDamageAmpBonus(type), health);
        // The damage is split by the weapon profile into a normal part and an armor-bypass part.
        final ProjectileMath.Split split = RayMath.split(weapon.profile(), damageValue);
        final int lootingLevel = logic.getLootingLevel(3);
        final String damageType = turret.getDamageTypeName();
        // Players are not tagged; every other entity is tagged before it is damaged.
        if (!(entity instanceof EntityPlayer)) {
            TurretDamage.setTagsForTurretHit(entity, base);
        }
        // A part of zero or less is not dealt, so an all-bypass profile makes only one attack.
        if (split.normal() > 0) {
            entity.attackEntityFrom(new NormalDamageSource(damageType, lootingLevel, base, world,
                    false, entity), split.normal());
        }
        if (split.armorBypass() > 0) {
            entity.attackEntityFrom(new ArmorBypassDamageSource(damageType, lootingLevel, base,
                    world, false, entity), split.armorBypass());
        }
        // The hurt cooldown is cleared after both parts, so the next ray or arc link can hit
        // again.
        entity.hurtResistantTime = -1;
        // The entity-hit hook is optional and runs after the damage.
        if (weapon.entityHit() != null) {
            weapon.entityHit().onEntityHit(world, turret, base, entity);
        }
    }

    // ----- block hooks -----------------------------------------------------------------

    /**
     * Railgun block hit: when enabled in the config, solid non-turret blocks with a hardness
     * from 0 up to below 200 are destroyed without drops.
     */
    public static void railgunBlockHit(final WorldServer world, final BlockPos blockPos) {
        // When block destruction is off in the config, railgun hits leave blocks alone.
        if (!OMTConfig.TURRETS.canRailgunDestroyBlocks) {
            return;
        }
        final IBlockState blockState = world.getBlockState(blockPos);
        // Turret blocks and blocks made of non-solid material are never destroyed.
        if (blockState.getBlock() instanceof BlockTurret
                || !blockState.getMaterial().isSolid()) {
            return;
        }
        // A negative hardness, which vanilla uses for unbreakable blocks, fails the check below.
        final float hardness = blockState.getBlockHardness(world, blockPos);
        if (hardness >= 0 && hardness < 200.0F) {
            // false means the destroyed block drops nothing.
            world.destroyBlock(blockPos, false);
        }
    }

    // ----- snapshot emission -----------------------------------------------------------

    private static void ray(final WorldServer world, final RayWeapon weapon, final Vec3d posA,
                            final Vec3d posB) {
        // The packet goes only to players in this dimension within RENDER_RANGE of posA.
        final NetworkRegistry.TargetPoint targetPoint = new NetworkRegistry.TargetPoint(
                world.provider.getDimension(), posA.x, posA.y, posA.z, RENDER_RANGE);
        // Lightning weapons send a lightning render, and the rest send a straight ray with the
        // same endpoints, color and duration.
        if (weapon.lightning()) {
            OMLibNetworkingHandler.INSTANCE.sendToAllAround(new MessageRenderLightning(posA,
                    posB, weapon.color(), weapon.duration()), targetPoint);
        } else {
            OMLibNetworkingHandler.INSTANCE.sendToAllAround(new MessageRenderRay(posA, posB,
                    weapon.color(), weapon.duration(), true), targetPoint);
        }
    }
}
