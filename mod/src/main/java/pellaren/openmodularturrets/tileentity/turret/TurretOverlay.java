package pellaren.openmodularturrets.tileentity.turret;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.base.TurretBaseOverlay;

/**
 * The turret's block info overlay: which readouts the server builds for the overlay (block
 * access gates the detailed part) and how the overlay lines are written on the client.
 */
public final class TurretOverlay {
    private static final String ACTIVE = "overlayActive";
    private static final String OWNER = "overlayOwner";
    private static final String AMMO = "overlayAmmo";
    private static final String DAMAGE_AMP = "overlayDamageAmp";
    private static final String INACCURACY = "overlayInaccuracy";
    private static final String RATE_OF_FIRE = "overlayRateOfFire";

    private TurretOverlay() {
    }

    // ----- server: data ----------------------------------------------------------------

    /**
     * The overlay tags for a turret: nothing without a base or core type; otherwise the
     * active flag and, if owned, the owner name; the logic readouts only when the player may
     * access the base. Ammo is -1 for unlimited, the rate of fire 0.0 without a cooldown,
     * inaccuracy capped at 100.
     */
    public static NBTTagCompound data(final TurretTileEntity turret, final EntityPlayer player) {
        final NBTTagCompound output = new NBTTagCompound();
        final TurretBase base = turret.getBase();
        final TurretType turretType = turret.getCoreType();
        // An empty compound makes the client show no lines at all, since lines() checks for
        // ACTIVE.
        if (base == null || turretType == null) {
            return output;
        }
        final TurretBaseLogic logic = base.getLogic();

        output.setBoolean(ACTIVE, base.isActive());
        if (base.getOwnerOrNull() != null) {
            output.setString(OWNER, base.getOwner().getName());
        }
        // Without block access only active and owner are sent. The missing AMMO key tells the
        // client to stop there.
        if (!PlayerUtil.canPlayerAccessBlock(player, base)) {
            return output;
        }

        final int ammoLevel = logic.getAmmoLevel(turretType);
        // Integer.MAX_VALUE stands for unlimited and is sent as -1. The client shows any negative
        // value as unlimited.
        output.setInteger(AMMO, ammoLevel == Integer.MAX_VALUE ? -1 : ammoLevel);
        // A fraction becomes a percentage, e.g. 0.25 is sent as 25.0.
        output.setDouble(DAMAGE_AMP, logic.getDamageAmpBonus(turretType) * 100);
        output.setDouble(INACCURACY, Math.min(100, logic.getAccuracyDeviation(turretType)));
        final double cooldown = logic.getFireCooldownTicks(turretType);
        // Rate of fire is 20 ticks per second divided by the cooldown: 10 ticks gives 2.0 shots
        // per second. A cooldown of 0 or less gives 0.0 instead of a division by zero.
        output.setDouble(RATE_OF_FIRE, cooldown > 0 ? 20.0 / cooldown : 0.0);
        return output;
    }

    // ----- client: rendering -----------------------------------------------------------

    /**
     * The turret overlay lines: concealed blocks or missing data show nothing; otherwise
     * active/owner, and when the detailed readouts are present also ammo, damage
     * amplification, inaccuracy and rate of fire.
     */
    public static List<String> lines(final NBTTagCompound data, final boolean concealed,
                                     final Function<String, String> localize) {
        final List<String> output = new ArrayList<>();
        // ACTIVE is written whenever the server had a base and core type, so its absence means no
        // data.
        if (concealed || !data.hasKey(ACTIVE)) {
            return output;
        }
        output.add(TurretBaseOverlay.line(localize, "gui.pellaren.omlib:active",
                TurretBaseOverlay.yesNo(localize, data.getBoolean(ACTIVE))));
        output.add(TurretBaseOverlay.ownerLine(localize,
                data.hasKey(OWNER) ? data.getString(OWNER) : null));
        // AMMO is only present when the server granted access, so it gates all four detailed
        // lines.
        if (!data.hasKey(AMMO)) {
            return output;
        }
        final int ammo = data.getInteger(AMMO);
        output.add(TurretBaseOverlay.line(localize, "text.openmodularturrets.gui.ammo",
                TurretBaseOverlay.white(ammo < 0
                        ? localize.apply("text.openmodularturrets.gui.unlimited") : String.valueOf(ammo))));
        output.add(TurretBaseOverlay.line(localize, "text.openmodularturrets.gui.damage_amp",
                TurretBaseOverlay.white(format(data.getDouble(DAMAGE_AMP)) + "%")));
        output.add(TurretBaseOverlay.line(localize, "text.openmodularturrets.gui.inaccuracy",
                TurretBaseOverlay.white(format(data.getDouble(INACCURACY)) + "%")));
        output.add(TurretBaseOverlay.line(localize, "text.openmodularturrets.gui.rof",
                TurretBaseOverlay.white(format(data.getDouble(RATE_OF_FIRE)) + "/s")));
        return output;
    }

    private static String format(final double value) {
        // Locale.ROOT keeps '.' as the decimal point on every client locale, e.g. 2.0 shows as
        // "2.00".
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
