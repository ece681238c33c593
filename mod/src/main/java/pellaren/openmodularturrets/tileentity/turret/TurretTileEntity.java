/*
 * Runs one turret head. On the server it checks its base, picks a target, aims and fires each
 * tick; on the client it eases the head toward the angles the server sends and spins it while
 * active. The server tick checks the base and placement, then runs one of three modes, chosen by
 * the weapon's interface: area strike, self-targeting pick, or a target supplied by the base.
 * Every shot passes through beginShot, which asks TurretState for readiness and stores the ammo in
 * lastAmmo; lastAmmoStack then reads it, so it must come after beginShot in the same shot. The aim
 * fields yaw and pitch are written by aimAt and setYawPitch. forceShot, syncAimIfChanged and
 * clientTick read them.
 */
package pellaren.openmodularturrets.tileentity.turret;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

import pellaren.omlib.tileentity.TileEntityBase;
import pellaren.omlib.tileentity.TileEntityOwnedBlock;
import pellaren.omlib.util.NetworkUtil;
import pellaren.omlib.util.TargetingSettings;
import pellaren.openmodularturrets.api.tileentity.ITurretBaseAddonTileEntity;
import pellaren.openmodularturrets.api.tileentity.ITurretHead;
import pellaren.openmodularturrets.api.weapon.AreaWeapon;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.api.weapon.ProjectileWeapon;
import pellaren.openmodularturrets.api.weapon.RayWeapon;
import pellaren.openmodularturrets.api.weapon.SelfTargetingWeapon;
import pellaren.openmodularturrets.api.weapon.TurretWeapon;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.base.TurretPlacement;
import pellaren.openmodularturrets.core.turret.ProjectileMath;
import pellaren.openmodularturrets.core.turret.TurretMath;
import pellaren.openmodularturrets.core.turret.TurretState;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;
import pellaren.openmodularturrets.core.world.Vector3;
import pellaren.openmodularturrets.entity.projectile.TurretDamage;
import pellaren.openmodularturrets.entity.projectile.TurretProjectile;
import pellaren.openmodularturrets.network.MessageUpdateTurret;
import pellaren.openmodularturrets.network.OMTNetworkingHandler;
import pellaren.openmodularturrets.sound.ModSounds;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.base.TurretBaseWorld;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * A turret head mounted on a turret base. Reads the world, dispatches to
 * the weapon, and replicates aim and activity to clients.
 */
public class TurretTileEntity extends TileEntityBase implements ITurretHead, ITickable,
        ITurretBaseAddonTileEntity {

    /** Ticks between aim syncs. */
    private static final int SYNC_INTERVAL = 5;
    /** Aim change in degrees needed before a sync is sent. */
    private static final float SYNC_THRESHOLD_DEGREES = 0.5F;
    /** Fraction of the remaining aim difference closed per client tick. */
    private static final float CLIENT_TURN_RATE = 0.5F;
    /** Degrees of head spin added per tick while active. */
    private static final float CLIENT_SPIN_RATE = 36F;
    /** Distance ahead used to aim a forced shot. */
    private static final double FORCED_RAY_LENGTH = 5D;

    /** Shot cooldown and concealment state. */
    private final TurretState state = new TurretState();

    /** Mount facing, resolved from the base's position and cached. */
    @Nullable
    private EnumFacing facing;

    /**
     * Aim in degrees relative to the mount face, clamped by TurretMath.limit. On the client these
     * hold the last received values, which clientTick eases toward.
     */
    private float yaw;
    private float pitch;
    /**
     * The aim last sent to clients; syncAimIfChanged measures drift against these and overwrites
     * them on each send.
     */
    private float syncedYaw;
    private float syncedPitch;
    /**
     * Server ticks since the last sync message; reset to zero whenever one is sent.
     */
    private int ticksSinceSync;
    /** Whether the turret is currently engaging (drives the head spin). */
    private boolean active;
    /** Set when the active state changes; forces the next sync. */
    private boolean activeChanged;

    /**
     * When set and the base-targeted mode finds no target, update fires down the barrel once the
     * state reports ready.
     */
    private boolean autoFire;

    /**
     * The ammo chosen by the latest beginShot, or null if that call failed or the shot drew no
     * ammo item.
     */
    @Nullable
    private AmmoDraw lastAmmo;

    /** Target-velocity memory (server-side). */
    private int trackedTargetId = -1;
    /**
     * Ticks left before the self-targeting mode scans again; set to 5 after an empty scan and
     * counted down once per tick.
     */
    private int pickDelay;
    @Nullable
    private Vec3d trackedTargetPos;

    /** Client-side interpolated render angles and head spin. */
    private float renderYaw, renderPitch;
    /**
     * Render angles from the previous client tick, kept so the getRender methods can blend toward
     * the current ones with partialTicks.
     */
    private float prevRenderYaw, prevRenderPitch;
    private float renderSpin, prevRenderSpin;
    /**
     * Makes the first client setYawPitch snap the render angles instead of letting the head swing
     * in from zero.
     */
    private boolean renderInitialised;

    // --- structural identity ------------------------------------------------

    @Nullable
    public TurretType getCoreType() {
        // Null when the world is not set yet or the block here is not a BlockTurret, and update
        // then does nothing.
        return world != null && world.getBlockState(pos).getBlock() instanceof BlockTurret
                ? ((BlockTurret) world.getBlockState(pos).getBlock()).getCoreType() : null;
    }

    /**
     * Uses the path part of the block's registry name, so a block registered as "mod:laser" gives
     * "laser". Falls back to "turret" when the block has no registry name.
     */
    public String getDamageTypeName() {
        ResourceLocation name = world.getBlockState(pos).getBlock().getRegistryName();
        return name == null ? "turret" : name.getPath();
    }

    /**
     * Looks the weapon up in TurretRegistry by this block's core type.
     */
    public TurretWeapon getWeapon() {
        return TurretRegistry.get(getCoreType()).weapon();
    }

    @Nullable
    public EnumFacing getFacing() {
        // Resolved from the base's position and cached.
        if (facing == null && world != null) {
            // getTurretBaseFacing gives the direction toward the base, so the stored facing is its
            // opposite, the way the head points out. Only a non-null result is kept, so the lookup
            // repeats on later calls until a base is found.
            EnumFacing towardsBase = TurretMount.getTurretBaseFacing(world, pos);
            facing = towardsBase == null ? null : towardsBase.getOpposite();
        }
        return facing;
    }

    @Nullable
    public Face getFace() {
        EnumFacing facing = getFacing();
        // Converts the cached facing with TurretBase.toFace; null while the facing is unresolved.
        return facing == null ? null : TurretBase.toFace(facing);
    }

    @Nullable
    @Override
    public TurretBase getBase() {
        EnumFacing facing = getFacing();
        if (world == null || facing == null) {
            return null;
        }
        // The base is the block one step back against the facing. The loaded check comes first, so
        // an unloaded base position returns null.
        BlockPos basePos = pos.offset(facing.getOpposite());
        return world.isBlockLoaded(basePos) && world.getTileEntity(basePos) instanceof TurretBase
                ? (TurretBase) world.getTileEntity(basePos) : null;
    }

    @Nonnull
    public TileEntityOwnedBlock getLinkedBlock() {
        // Delegates to getBase, so the linked block is the base this head sits on.
        return getBase();
    }

    public boolean isConcealed() {
        // Read from the CONCEALED property of the block state; false without a world or on a block
        // that is not a BlockTurret.
        return world != null && world.getBlockState(pos).getBlock() instanceof BlockTurret
                && world.getBlockState(pos).getValue(BlockTurret.CONCEALED);
    }

    // --- tick ---------------------------------------------------------------

    public void update() {
        // All targeting, firing and syncing happen on the server; the client only interpolates
        // render values.
        if (world.isRemote) {
            clientTick();
            return;
        }
        EnumFacing facing = getFacing();
        // If the base's chunk is unloaded, the whole tick is skipped. Otherwise getBase would
        // return null and the check below would destroy the block.
        if (facing != null && !world.isBlockLoaded(pos.offset(facing.getOpposite()))) {
            return;
        }
        TurretBase base = getBase();
        TurretType core = getCoreType();
        if (core == null) {
            // Not a turret block: nothing to do.
            return;
        }
        // canStay checks the placement rules again against the base tier and the turrets currently
        // on the base. A missing, invalid or refusing base destroys this block, and the true
        // argument drops it as an item.
        if (base == null || base.isInvalid()
                || !TurretPlacement.canStay(core, getFace(), base.getTier(),
                base.getLogic().getTurrets(), ConfigLogicSettings.INSTANCE).allowed()) {
            // The base is gone or no longer allows this turret: drop the block.
            this.facing = null;
            world.destroyBlock(pos, true);
            return;
        }
        TurretBaseLogic logic = base.getLogic();
        // When the base's record for this face is not this core type, updateNeighbours makes the
        // base refresh its view of its neighbours.
        if (logic.getTurrets().get(getFace()) != core) {
            base.updateNeighbours();
        }

        // Advances the cooldown counter before any mode asks for readiness this tick.
        state.tick();
        ticksSinceSync++;

        // Set by whichever mode runs; compared with active afterwards to detect a change.
        boolean engaging = false;

        TurretWeapon weapon = getWeapon();
        // Only one branch runs per tick, chosen in order: area weapons, then self-targeting
        // weapons, then a target supplied by the base. When the logic is inactive, the tracked
        // target is simply forgotten.
        if (logic.isActive() && weapon instanceof AreaWeapon) {
            engaging = strikeInReach((WorldServer) world, base, (AreaWeapon) weapon);
        } else if (logic.isActive() && weapon instanceof SelfTargetingWeapon) {
            engaging = pickAndShoot((WorldServer) world, base, core, (SelfTargetingWeapon) weapon);
        } else if (logic.isActive()) {
            // Passes the facing resolved at the top of this tick to the base, which does the
            // actual target choice.
            EntityLivingBase target = base.getTargetEntity(facing);
            updateConcealment(logic, target != null);
            engaging = target != null;
            if (target != null) {
                engage(target);
            } else {
                forgetTarget();
                // Autofire shoots straight ahead when there is no target.
                if (autoFire && state.isReady(logic, core)) {
                    forceShot();
                }
            }
        } else {
            forgetTarget();
        }

        // Only a change sets activeChanged, which makes the next sync go out even inside the
        // interval.
        if (engaging != active) {
            active = engaging;
            activeChanged = true;
        }

        // Runs on every server tick that gets this far, whether or not anything was engaged.
        syncAimIfChanged();
    }

    /** True while the turret is engaging; drives the head spin. */
    public boolean isActive() {
        return active;
    }

    /**
     * Turns the head toward the target, tracks its velocity and fires the
     * configured weapon at it.
     */
    private void engage(EntityLivingBase target) {
        TurretWeapon weapon = getWeapon();
        Vec3d centre = centre();
        // Weapons whose aims() is false fire without turning the head.
        if (weapon.aims()) {
            aimAt(target);
        }
        // Target velocity, measured between consecutive engagements.
        Vec3d position = target.getPositionVector();
        // Velocity is the target's displacement since the previous engage, which is one tick while
        // the target persists. Example: last x 10.0, now x 10.3, so velocity x is 0.3. A new
        // target id or a missing previous position gives ZERO, so the first shot at a target is
        // not led.
        Vector3 velocity = trackedTargetId == target.getEntityId() && trackedTargetPos != null
                ? new Vector3(position.x - trackedTargetPos.x, position.y - trackedTargetPos.y,
                position.z - trackedTargetPos.z) : Vector3.ZERO;
        // Stored for the next tick's velocity measurement.
        trackedTargetId = target.getEntityId();
        trackedTargetPos = position;

        if (weapon instanceof ProjectileWeapon) {
            // Projectiles aim at the height chosen by aimHeight rather than the eye point used for
            // turning the head.
            Vector3 toBody = new Vector3(target.posX - centre.x,
                    aimHeight(target, centre) - centre.y, target.posZ - centre.z);
            fire(toBody, velocity, target);
        } else if (weapon instanceof RayWeapon) {
            // beginShot returns null while the state refuses a shot or the base is missing, and
            // the ray or effect is then skipped. The projectile path calls beginShot inside fire.
            TurretBase base = beginShot();
            if (base != null) {
                // The ray ends at the target's eyes; target.height is passed along to RayWeapons.
                Vec3d end = new Vec3d(target.posX, target.posY + target.getEyeHeight(),
                        target.posZ);
                RayWeapons.shoot(this, base, (RayWeapon) weapon, end, target.height,
                        rayOrigin(), rayTip());
            }
        } else if (weapon instanceof EffectWeapon) {
            TurretBase base = beginShot();
            if (base != null) {
                EffectWeapons.fireEffect(this, base, (EffectWeapon) weapon, target);
            }
        }
    }

    /** Writes {@link #yaw}/{@link #pitch} toward the target's eyes. */
    private void aimAt(Entity target) {
        Vec3d centre = centre();
        // Vector from the block centre to the target's eyes. anglesFor turns it into angles
        // relative to the face, and limit clamps them.
        Vector3 toEyes = new Vector3(target.posX - centre.x,
                target.posY + target.getEyeHeight() - centre.y,
                target.posZ - centre.z);
        TurretMath.Angles angles = TurretMath.limit(TurretMath.anglesFor(getFace(), toEyes));
        yaw = angles.yaw();
        pitch = angles.pitch();
    }

    /** Aims for the body, or for the eyes when the body is not in clear view. */
    private double aimHeight(EntityLivingBase target, Vec3d centre) {
        // Example: posY 64, height 1.8, eye height 1.62 gives body 64.9 and eyes 65.62. The body
        // is used when the line from the centre to the body point is clear, otherwise the eyes.
        // When eyes <= body, the body is used without any line test.
        double body = target.posY + target.height * 0.5D;
        double eyes = target.posY + target.getEyeHeight();
        return eyes <= body
                || TurretBaseWorld.isClear(world, centre, new Vec3d(target.posX, body, target.posZ))
                ? body : eyes;
    }

    /** Area mode: strikes everything in reach; true if anything was in reach. */
    private boolean strikeInReach(WorldServer world, TurretBase base, AreaWeapon weapon) {
        // Candidates come from the box that weapon.area() builds for this tile. They are filtered
        // to living entities that are not spectating players and that TurretDamage allows this
        // base to hurt.
        List<EntityLivingBase> victims = new ArrayList<>();
        for (EntityLivingBase entity : world.getEntitiesWithinAABB(EntityLivingBase.class,
                weapon.area().apply(this))) {
            if (entity.isEntityAlive()
                    && !(entity instanceof EntityPlayer && ((EntityPlayer) entity).isSpectator())
                    && TurretDamage.canDamageEntity(entity, base)) {
                victims.add(entity);
            }
        }
        // Concealment is updated before the early return, so an empty area can still make the head
        // retract.
        updateConcealment(base.getLogic(), !victims.isEmpty());
        if (victims.isEmpty()) {
            return false;
        }
        // Returns true even if beginShot refused, so the turret stays active while victims remain
        // in reach.
        TurretBase shooter = beginShot();
        if (shooter != null) {
            EffectWeapons.fireArea(this, shooter, weapon, victims);
        }
        return true;
    }

    /** The self-targeting mode. Returns whether the turret is engaging. */
    private boolean pickAndShoot(WorldServer world, TurretBase base,
                                 TurretType core, SelfTargetingWeapon weapon) {
        // Returning the current active value while waiting keeps the spin state unchanged between
        // scans.
        if (pickDelay > 0) {
            pickDelay--;
            return active;
        }
        // The picker is only called on ticks when the state reports ready.
        if (!state.isReady(base.getLogic(), core)) {
            return active;
        }
        List<Entity> targets = weapon.picker().pick(world, this, base);
        updateConcealment(base.getLogic(), !targets.isEmpty());
        if (targets.isEmpty()) {
            // Nothing present: wait a few ticks before scanning again.
            pickDelay = 5;
            return false;
        }
        if (weapon.aims()) {
            // Only the first picked entity is used for aiming; all picked entities go to
            // fireSelfTargeted.
            aimAt(targets.get(0));
        }
        TurretBase shooter = beginShot();
        if (shooter != null) {
            EffectWeapons.fireSelfTargeted(this, shooter, weapon, targets);
        }
        return true;
    }

    private void forgetTarget() {
        // An id of -1 means nothing is tracked, so the next engage measures zero velocity.
        trackedTargetId = -1;
        trackedTargetPos = null;
    }

    private void syncAimIfChanged() {
        // A sync is due only after at least SYNC_INTERVAL ticks and a change of more than 0.5
        // degrees in yaw (using angleDifference) or pitch. Example: pitch synced at 10.0, now
        // 10.4, so nothing is sent however long it has been. activeChanged skips both conditions.
        boolean aimChanged = ticksSinceSync >= SYNC_INTERVAL
                && (Math.abs(TurretMath.angleDifference(syncedYaw, yaw)) > SYNC_THRESHOLD_DEGREES
                || Math.abs(pitch - syncedPitch) > SYNC_THRESHOLD_DEGREES);
        if (aimChanged || activeChanged) {
            syncedYaw = yaw;
            syncedPitch = pitch;
            ticksSinceSync = 0;
            activeChanged = false;
            // Sent to clients tracking a point built by NetworkUtil from this dimension and
            // position, with range 100.
            OMTNetworkingHandler.INSTANCE.sendToAllTracking(new MessageUpdateTurret(this),
                    NetworkUtil.getTargetPointFromBlockPos(world.provider.getDimension(), pos, 100.0));
        }
    }

    private void updateConcealment(TurretBaseLogic logic, boolean hasTarget) {
        // TurretState decides the transition from the base's concealing setting, the current block
        // state and whether there is a target. DEPLOY and RETRACT play a sound and change the
        // block; REVEAL unconceals silently; any other result changes nothing.
        switch (state.updateConcealment(logic.isConcealingTurrets(), isConcealed(), hasTarget)) {
            case DEPLOY:
                playSound(ModSounds.turretDeploySound);
                setConcealed(false);
                break;
            case RETRACT:
                playSound(ModSounds.turretRetractSound);
                setConcealed(true);
                break;
            case REVEAL:
                setConcealed(false);
                break;
            default:
                break;
        }
    }

    private void setConcealed(boolean concealed) {
        // The block state is written only on a real change. Flag 3 notifies neighbours and sends
        // the change to clients.
        if (isConcealed() != concealed) {
            world.setBlockState(pos, world.getBlockState(pos)
                    .withProperty(BlockTurret.CONCEALED, concealed), 3);
        }
    }

    // --- shooting -----------------------------------------------------------

    /** Begins a shot, staging the chosen ammo stack. Null while unable. */
    @Nullable
    private TurretBase beginShot() {
        // Cleared first, so a refused shot leaves no old ammo for lastAmmoStack to read.
        lastAmmo = null;
        TurretBase base = getBase();
        TurretType core = getCoreType();
        if (base == null || core == null) {
            return null;
        }
        // TurretState decides both readiness and ammo; an empty Optional means no shot this time.
        Optional<TurretState.Shot> shot = state.beginShot(base.getLogic(), core);
        if (!shot.isPresent()) {
            return null;
        }
        // A shot may carry no ammo, which leaves lastAmmo null.
        lastAmmo = shot.get().ammo().orElse(null);
        return base;
    }

    private ItemStack lastAmmoStack() {
        // Only ammo whose item is an ItemStack gives a stack. The copy gets its count set to the
        // drawn count, so the stored stack is left as it was.
        if (lastAmmo == null || !(lastAmmo.item() instanceof ItemStack)) {
            return ItemStack.EMPTY;
        }
        ItemStack staged = ((ItemStack) lastAmmo.item()).copy();
        staged.setCount(lastAmmo.count());
        return staged;
    }

    /**
     * Fires the projectile weapon: <code>toAim</code> is the aim relative to
     * the turret centre, <code>velocity</code> the target's measured motion
     * per tick. Spawns one projectile plus one per scattershot. No-op when
     * the active weapon does not fire projectiles.
     */
    private boolean fire(Vector3 toAim, Vector3 velocity, @Nullable EntityLivingBase target) {
        // A non-projectile weapon returns false here, before beginShot, so no shot is begun.
        if (!(getWeapon() instanceof ProjectileWeapon)) {
            return false;
        }
        ProjectileWeapon weapon = (ProjectileWeapon) getWeapon();
        // One beginShot covers the whole volley, so every lane shares the same cooldown and staged
        // ammo.
        TurretBase base = beginShot();
        if (base == null) {
            return false;
        }
        TurretBaseLogic logic = base.getLogic();
        TurretType core = getCoreType();
        // Spread is computed once per volley from the base logic's accuracy deviation for this
        // core.
        float inaccuracy = ProjectileMath.inaccuracy(logic.getAccuracyDeviation(core));
        Vec3d centre = centre();
        ItemStack staged = lastAmmoStack();

        // Lanes run from 0 up to the scattershot count inclusive; a count of 2 fires 3
        // projectiles.
        for (int lane = 0; lane <= logic.getScattershotCount(core); lane++) {
            TurretProjectile projectile = weapon.factory().create(world, staged, target, base);
            // When the factory returns null, that lane is skipped and the other lanes still fire.
            if (projectile == null) {
                continue;
            }
            projectile.setHitHandler(weapon.hitHandler());
            projectile.setPosition(centre.x, centre.y, centre.z);
            // Lead the target, allowing for the projectile's gravity.
            TurretMath.Lead lead = TurretMath.lead(toAim, velocity, weapon.speed(),
                    projectile.hasNoGravity() ? 0D : projectile.gravity);
            // Gravity is passed as 0 for projectiles without gravity. The lead's speed factor
            // scales the weapon speed.
            Vector3 direction = lead.direction();
            projectile.shoot(direction.x(), direction.y(), direction.z(),
                    weapon.speed() * lead.speedFactor(), inaccuracy);
            // The sounds play once per projectile: the amped sound when the damage amp level is
            // above 0, then the launch sound.
            if (logic.getDamageAmpLevel() > 0) {
                playSound(ModSounds.amped);
            }
            playSound(weapon.launchSound());
            world.spawnEntity(projectile);
        }
        // True once the shot began, even if every lane's factory returned null.
        return true;
    }

    /** Forces one shot down the barrel with no target. */
    public boolean forceShot() {
        // Needs a server world and a resolved face, since the barrel direction depends on the
        // face.
        if (world == null || world.isRemote || getFace() == null) {
            return false;
        }
        TurretWeapon weapon = getWeapon();
        // Barrel direction from the current yaw and pitch. Projectiles aim 5 units along it with
        // zero target velocity.
        Vector3 direction = TurretMath.direction(getFace(),
                new TurretMath.Angles(yaw, pitch));
        if (weapon instanceof ProjectileWeapon) {
            // Aim a fixed distance ahead down the barrel.
            return fire(direction.scale(FORCED_RAY_LENGTH), Vector3.ZERO, null);
        }
        if (weapon instanceof RayWeapon) {
            // Rays run FORCED_RAY_LENGTH along the barrel from the ray origin, with a height of 1.
            TurretBase base = beginShot();
            if (base == null) {
                return false;
            }
            Vec3d origin = rayOrigin();
            Vec3d end = origin.add(direction.x() * FORCED_RAY_LENGTH,
                    direction.y() * FORCED_RAY_LENGTH, direction.z() * FORCED_RAY_LENGTH);
            RayWeapons.shoot(this, base, (RayWeapon) weapon, end, 1F, origin, rayTip());
            return true;
        }
        // Weapons of any other kind do nothing when forced.
        return false;
    }

    // --- geometry -----------------------------------------------------------

    private Vec3d centre() {
        // The block centre, where projectiles start and aim vectors are measured from.
        return new Vec3d(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
    }

    private Vec3d rayOrigin() {
        // Start of a ray: the centre pushed 0.1 times the face vector outward.
        Vector3 out = Vector3.of(getFace());
        return centre().add(out.x() * 0.1D, out.y() * 0.1D, out.z() * 0.1D);
    }

    private Vec3d rayTip() {
        Vector3 out = Vector3.of(getFace());
        // The ray tip: the centre pushed 0.5 times the face vector outward.
        return centre().add(out.x() * 0.5D, out.y() * 0.5D, out.z() * 0.5D);
    }

    /** Plays a sound from this block at the configured volume. */
    void playSound(SoundEvent sound) {
        // The volume comes from the config. The pitch is random between 0.5 and 1.5. With a null
        // player, the sound goes to every nearby player.
        world.playSound(null, pos, sound, SoundCategory.BLOCKS,
                (float) OMTConfig.TURRETS.turretSoundVolume, world.rand.nextFloat() + 0.5F);
    }

    // --- client render interpolation ----------------------------------------

    private void clientTick() {
        // The old values are saved before stepping, so renderers can blend between last tick and
        // this one.
        prevRenderYaw = renderYaw;
        prevRenderPitch = renderPitch;
        // Each tick closes half the remaining gap. Example: render yaw 0, target 90 gives 45, then
        // 67.5, then 78.75. Yaw goes through angleDifference, while pitch is a plain difference.
        renderYaw += TurretMath.angleDifference(renderYaw, yaw) * CLIENT_TURN_RATE;
        renderPitch += (pitch - renderPitch) * CLIENT_TURN_RATE;

        // The spin is wrapped before being copied to prev, so both stay in one range. Example: 360
        // wraps to 0, prev becomes 0 and spin becomes 36, so no blend crosses the wrap. At 36
        // degrees per tick, one turn takes 10 ticks.
        renderSpin = renderSpin % 360F;
        prevRenderSpin = renderSpin;
        if (active) {
            renderSpin += CLIENT_SPIN_RATE;
        }
    }

    /** Head spin angle, interpolated for rendering. */
    public float getRenderSpin(float partialTicks) {
        // A linear blend; partialTicks runs from 0 to 1 within a tick.
        return prevRenderSpin + (renderSpin - prevRenderSpin) * partialTicks;
    }

    /** Mirrors the active flag replicated from the server. */
    public void setActive(boolean active) {
        // Sets the flag that clientTick reads to decide whether the head spins.
        this.active = active;
    }

    /** Body yaw, interpolated for rendering. */
    public float getRenderYaw(float partialTicks) {
        // Blends by angleDifference, so the blend follows the short way across the 0/360 seam.
        return prevRenderYaw + TurretMath.angleDifference(prevRenderYaw, renderYaw) * partialTicks;
    }

    /** Head pitch, interpolated for rendering. */
    public float getRenderPitch(float partialTicks) {
        return prevRenderPitch + (renderPitch - prevRenderPitch) * partialTicks;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /** Applies a synced/saved aim, snapping the client render angles on first set. */
    public void setYawPitch(float yaw, float pitch) {
        // Clamped with the same limit as aimAt. On the client, only the first call snaps the
        // render angles; later calls are eased in by clientTick.
        TurretMath.Angles clamped = TurretMath.limit(new TurretMath.Angles(yaw, pitch));
        this.yaw = clamped.yaw();
        this.pitch = clamped.pitch();
        if (world != null && world.isRemote && !renderInitialised) {
            renderYaw = prevRenderYaw = this.yaw;
            renderPitch = prevRenderPitch = this.pitch;
            renderInitialised = true;
        }
    }

    // --- settings and stats -------------------------------------------------

    @Override
    public TargetingSettings getTargetingSettings() {
        TurretBase base = getBase();
        // Without a base, falls back to settings with all flags false and zeros.
        return base != null ? base.getTargetingSettings()
                : new TargetingSettings(false, false, false, 0, 0);
    }

    @Override
    public Integer[] getPriorities() {
        // Copies the core type's default priorities into a new boxed array.
        int[] raw = getCoreType().getDefaultPriorities();
        Integer[] boxed = new Integer[raw.length];
        for (int i = 0; i < raw.length; i++) {
            boxed[i] = raw[i];
        }
        return boxed;
    }

    @Override
    public boolean isOnCooldown() {
        TurretBase base = getBase();
        // Counts as on cooldown when there is no base. Otherwise compares ticks since the last
        // shot with the base's cooldown: with a cooldown of 20 and 12 ticks since the shot, it is
        // on cooldown.
        return base == null || state.getTicksSinceShot() < base.getLogic().getFireCooldownTicks(getCoreType());
    }

    @Override
    public boolean getAutoFire() {
        return autoFire;
    }

    @Override
    public void setAutoFire(boolean autoFire) {
        this.autoFire = autoFire;
    }

    @Override
    public int getTurretBasePowerUsage() {
        // This getter and the four below read this core's config entry directly, without any
        // change from the base.
        return ConfigLogicSettings.INSTANCE.turret(getCoreType()).powerUsage();
    }

    @Override
    public int getTurretBaseFireRate() {
        return ConfigLogicSettings.INSTANCE.turret(getCoreType()).baseFireRate();
    }

    @Override
    public double getBaseTurretAccuracyDeviation() {
        return ConfigLogicSettings.INSTANCE.turret(getCoreType()).baseAccuracyDeviation();
    }

    @Override
    public int getTurretBaseRange() {
        return ConfigLogicSettings.INSTANCE.turret(getCoreType()).baseRange();
    }

    @Override
    public double getTurretDamageAmpBonus() {
        return ConfigLogicSettings.INSTANCE.turret(getCoreType()).damageAmp();
    }

    @Override
    public double getActualTurretAccuracyDeviation() {
        TurretBase base = getBase();
        // Uses the base logic's adjusted deviation when mounted, otherwise the config baseline.
        return base != null ? base.getLogic().getAccuracyDeviation(getCoreType()) : getBaseTurretAccuracyDeviation();
    }

    @Override
    public void triggerResetCaches() {
        // No caches to reset.
    }

    public double getFireCooldownTicks() {
        TurretBase base = getBase();
        // Falls back to the config base fire rate without a base.
        return base != null ? base.getLogic().getFireCooldownTicks(getCoreType()) : getTurretBaseFireRate();
    }

    public int getTurretRange() {
        TurretBase base = getBase();
        // The range comes from the base logic when mounted, otherwise the config base range.
        return base != null ? base.getLogic().getRange(getCoreType()) : getTurretBaseRange();
    }

    public int getAmmoLevel() {
        TurretBase base = getBase();
        // Reports 0 without a base.
        return base != null ? base.getLogic().getAmmoLevel(getCoreType()) : 0;
    }

    public int getDamageAmpLevel() {
        TurretBase base = getBase();
        // Reports 0 without a base.
        return base != null ? base.getLogic().getDamageAmpLevel() : 0;
    }

    // --- persistence --------------------------------------------------------

    @Override
    @Nonnull
    public NBTTagCompound saveToNBT(@Nonnull NBTTagCompound tag) {
        // The base class writes its data first. The keys must match loadFromNBT; "ticksBeforeFire"
        // holds the ticks-since-shot counter.
        super.saveToNBT(tag);
        tag.setInteger("ticksBeforeFire", state.getTicksSinceShot());
        tag.setBoolean("autoFire", autoFire);
        tag.setFloat("yaw", yaw);
        tag.setFloat("pitch", pitch);
        tag.setBoolean("active", active);
        return tag;
    }

    @Override
    public void loadFromNBT(@Nonnull NBTTagCompound tag) {
        super.loadFromNBT(tag);
        // Restores the same counter that saveToNBT wrote under "ticksBeforeFire".
        state.setTicksSinceShot(tag.getInteger("ticksBeforeFire"));
        autoFire = tag.getBoolean("autoFire");
        // Goes through setYawPitch, so the loaded aim is clamped and, on the client, the render
        // angles snap to it.
        setYawPitch(tag.getFloat("yaw"), tag.getFloat("pitch"));
        // Restored directly, without setting activeChanged.
        active = tag.getBoolean("active");
    }
}
