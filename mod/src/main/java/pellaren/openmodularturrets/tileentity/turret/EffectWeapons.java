/*
 * Runs server-side weapons that fire no projectile. fireEffect, fireArea and fireSelfTargeted each
 * pass only on a server world, call the weapon's own callback with the world, turret, base and
 * target or targets, and then play the weapon's launch sound at the turret. slow, teleport and
 * strike take the same parameters those callbacks are called with. meleeArea builds a box around
 * the turret and its base. No state is kept; only the constants are shared.
 */
package pellaren.openmodularturrets.tileentity.turret;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.api.weapon.AreaWeapon;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.api.weapon.SelfTargetingWeapon;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.entity.projectile.NormalDamageSource;
import pellaren.openmodularturrets.entity.projectile.TurretDamage;
import pellaren.openmodularturrets.entity.projectile.TurretImmunity;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Firing of effect, area and self-targeting weapons, plus the built-in effects and the
 * melee strike. Everything runs on the server only.
 */
public final class EffectWeapons {
    // Slow/weakness amplifier 3 for 10 seconds of effect.
    private static final int EFFECT_TICKS = 200;
    /**
     * Potion amplifiers count from zero, so 3 gives level IV of slowness and weakness.
     */
    private static final int EFFECT_AMPLIFIER = 3;
    /**
     * This is the launch-sound volume for all three dispatch paths; the pitch is fixed at 1.0.
     */
    private static final float SOUND_VOLUME = 0.6F;

    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private EffectWeapons() {
    }

    // ----- dispatch --------------------------------------------------------------------

    static void fireEffect(final TurretTileEntity turret, final TurretBase base,
                           final EffectWeapon weapon, final EntityLivingBase target) {
        // On a client world the call ends here, so no effect is applied and no sound is played.
        if (!(turret.getWorld() instanceof WorldServer)) {
            return;
        }
        final WorldServer world = (WorldServer) turret.getWorld();
        // An immune target skips the effect, but the launch sound below still plays.
        if (!TurretImmunity.isImmune(target)) {
            weapon.effect().apply(world, turret, base, target);
        }
        playSound(world, turret.getPos(), weapon.launchSound());
    }

    static void fireArea(final TurretTileEntity turret, final TurretBase base,
                         final AreaWeapon weapon, final List<EntityLivingBase> victims) {
        if (!(turret.getWorld() instanceof WorldServer)) {
            return;
        }
        final WorldServer world = (WorldServer) turret.getWorld();
        // Unlike fireEffect, no immunity check is made here; the victim list goes to the strike
        // callback as given.
        weapon.strike().strike(world, turret, base, victims);
        playSound(world, turret.getPos(), weapon.launchSound());
    }

    static void fireSelfTargeted(final TurretTileEntity turret, final TurretBase base,
                                 final SelfTargetingWeapon weapon, final List<Entity> targets) {
        if (!(turret.getWorld() instanceof WorldServer)) {
            return;
        }
        final WorldServer world = (WorldServer) turret.getWorld();
        weapon.shot().fire(world, turret, base, targets);
        playSound(world, turret.getPos(), weapon.launchSound());
    }

    // ----- built-in entity effects -----------------------------------------------------

    /**
     * Slowness and weakness for {@value #EFFECT_TICKS} ticks at amplifier
     * {@value #EFFECT_AMPLIFIER}, with particles shown.
     */
    public static void slow(final WorldServer world, final TurretTileEntity turret,
                            final TurretBase base, final EntityLivingBase target) {
        // The flags mean the effect is not ambient and its particles are shown.
        target.addPotionEffect(new PotionEffect(MobEffects.SLOWNESS, EFFECT_TICKS,
                EFFECT_AMPLIFIER, false, true));
        target.addPotionEffect(new PotionEffect(MobEffects.WEAKNESS, EFFECT_TICKS,
                EFFECT_AMPLIFIER, false, true));
    }

    /**
     * The target is moved to the block directly in front of the turret's facing, followed by
     * a portal burst at the turret.
     */
    public static void teleport(final WorldServer world, final TurretTileEntity turret,
                                final TurretBase base, final EntityLivingBase target) {
        final BlockPos pos = turret.getPos();
        // The destination is one block from the turret in the direction it faces.
        final BlockPos destination = pos.offset(turret.getFacing());
        // Adding 0.5 centres the target on X and Z, and Y stays on the block's floor. For example,
        // a turret at (10,64,10) facing east puts the target at (11.5, 64, 10.5).
        target.setPositionAndUpdate(destination.getX() + 0.5, destination.getY(),
                destination.getZ() + 0.5);
        // Sends 26 portal particles from the turret's block centre, spread 1.0 on each axis at
        // speed 0.1.
        world.spawnParticle(EnumParticleTypes.PORTAL, pos.getX() + 0.5, pos.getY() + 0.5,
                pos.getZ() + 0.5, 26, 1.0, 1.0, 1.0, 0.1);
    }

    /** The turret and base blocks, widened by one block on both horizontal axes. */
    public static AxisAlignedBB meleeArea(final TurretTileEntity turret) {
        final BlockPos pos = turret.getPos();
        // The base sits one block behind the turret, opposite its facing.
        final BlockPos basePos = pos.offset(turret.getFacing().getOpposite());
        // Joins the two unit boxes and widens only X and Z. For example, a turret at (0,1,0)
        // facing up has its base at (0,0,0), giving X -1..2, Y 0..2 and Z -1..2.
        return new AxisAlignedBB(pos).union(new AxisAlignedBB(basePos)).grow(1.0, 0.0, 1.0);
    }

    /**
     * One normal-typed swing for the configured base damage to every victim, then the hurt
     * resistance is cleared.
     */
    public static void strike(final WorldServer world, final TurretTileEntity turret,
                              final TurretBase base, final List<EntityLivingBase> victims) {
        // The damage is the configured base damage for this turret's core type.
        final float damage = ConfigLogicSettings.INSTANCE.turret(turret.getCoreType()).baseDamage();
        // A zero or negative damage value stops the strike before any victim is tagged or hit.
        if (damage <= 0.0F) {
            return;
        }
        final int lootingLevel = base.getLogic().getLootingLevel(3);
        for (final EntityLivingBase entity : victims) {
            // Players are not given the turret-hit tags; every other victim is, before it is
            // damaged.
            if (!(entity instanceof EntityPlayer)) {
                TurretDamage.setTagsForTurretHit(entity, base);
            }
            entity.attackEntityFrom(new NormalDamageSource("melee", lootingLevel, base, world,
                    false, entity), damage);
            // Setting this to -1 clears the victim's hurt cooldown, so the next strike or ray is
            // not absorbed by invulnerability frames.
            entity.hurtResistantTime = -1;
        }
    }

    // ----- shared plumbing -------------------------------------------------------------

    private static void playSound(final WorldServer world, final BlockPos pos,
                                  final SoundEvent sound) {
        // Passing a null player sends the sound to every nearby player.
        world.playSound(null, pos, sound, SoundCategory.BLOCKS, SOUND_VOLUME, 1.0F);
    }
}
