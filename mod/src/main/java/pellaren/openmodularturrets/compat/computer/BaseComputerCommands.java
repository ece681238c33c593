/*
 * Runs turret-base commands arriving from a computer. call first checks the base's computer-access
 * flag, then dispatches on the Command constant either to a base getter or to a helper that
 * decodes the raw argument array. Every reply is an Object array, usually of one element, holding
 * a value, true on success, or a status text such as WRONG_PARAMETERS. The static decoders turn
 * loosely typed arguments into typed values and return null for anything missing or malformed. The
 * helpers turn that null into an error text instead of throwing. Targeting and mode setters call
 * informUpdate after writing.
 */
package pellaren.openmodularturrets.compat.computer;

import javax.annotation.Nullable;

import net.minecraft.util.EnumFacing;

import pellaren.omlib.api.permission.EnumAccessLevel;
import pellaren.omlib.api.permission.TrustedPlayer;
import pellaren.omlib.util.EnumMachineMode;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Computer commands and argument decoding for {@link TurretBase}.
 */
public final class BaseComputerCommands {

    /**
     * Answered by getType.
     */
    public static final String TYPE = "turret_base";
    /**
     * Returned by call and modeDescription whenever computer access is off on the base.
     */
    public static final String NO_ACCESS = "Computer access deactivated!";
    public static final String WRONG_PARAMETERS = "Wrong parameters!";

    /**
     * Indexed by the ordinal of the base's current mode in modeDescription.
     */
    private static final String[] MODE_DESCRIPTIONS = {
            "0 - Always on", "1 - always off", "2 - inverted", "3 - not inverted"};

    private final TurretBase base;

    public BaseComputerCommands(TurretBase base) {
        this.base = base;
    }

    /**
     * Each constant is named after a command; call dispatches on the constant.
     */
    public enum Command {
        getOwner,
        isAttacksPlayers,
        setAttacksPlayers,
        isAttacksMobs,
        setAttacksMobs,
        isAttacksNeutrals,
        setAttacksNeutrals,
        getTrustedPlayers,
        getTrustedPlayer,
        addTrustedPlayer,
        removeTrustedPlayer,
        changeAccessLevel,
        getActive,
        getMode,
        getRedstone,
        setMode,
        getType,
        setAllAutoForceFire,
        setTurretAutoForceFire,
        forceShootAllTurrets,
        forceShootTurret,
        setAllYawPitch,
        setTurretYawPitch,
        getMaxEnergyStorage,
        getCurrentEnergyStorage
    }

    /**
     * Executes a computer command, gating everything behind the computer access setting.
     */
    public Object[] call(Command command, Object[] args) {
        // The access check runs before every command, read-only ones included.
        if (!base.isComputerAccessible()) {
            return result(NO_ACCESS);
        }
        switch (command) {
            case getOwner:
                // An unowned base answers nil; getOwner is only for an owned one.
                return result(base.getOwnerOrNull() == null ? null : base.getOwner().getName());
            case isAttacksPlayers:
                return result(base.isAttacksPlayers());
            case setAttacksPlayers:
                // The three set commands share one helper that differs only in which flag it
                // writes.
                return setTargeting(args, TargetCategory.PLAYERS);
            case isAttacksMobs:
                return result(base.isAttacksMobs());
            case setAttacksMobs:
                return setTargeting(args, TargetCategory.MOBS);
            case isAttacksNeutrals:
                return result(base.isAttacksNeutrals());
            case setAttacksNeutrals:
                return setTargeting(args, TargetCategory.NEUTRALS);
            case getTrustedPlayers:
                return result(base.getTrustManager().getTrustedPlayersAsListMap());
            case getTrustedPlayer:
                return getTrustedPlayer(args);
            case addTrustedPlayer:
                return addTrustedPlayer(args);
            case removeTrustedPlayer:
                return removeTrustedPlayer(args);
            case changeAccessLevel:
                return changeAccessLevel(args);
            case getActive:
                return result(base.isActive());
            case getMode:
                return result(base.getMode().getName());
            case getRedstone:
                return result(base.getRedstone());
            case setMode:
                return setMode(args);
            case getType:
                return result(TYPE);
            case setAllAutoForceFire:
                return setAllAutoForceFire(args);
            case setTurretAutoForceFire:
                return setTurretAutoForceFire(args);
            case forceShootAllTurrets:
                return result(base.forceShootAllTurrets());
            case forceShootTurret:
                return forceShootTurret(args);
            case setAllYawPitch:
                return setAllYawPitch(args);
            case setTurretYawPitch:
                return setTurretYawPitch(args);
            case getMaxEnergyStorage:
                // Energy is queried with the side fixed to DOWN, as is the current energy below.
                return result(base.getMaxEnergyStored(EnumFacing.DOWN));
            case getCurrentEnergyStorage:
                return result(base.getEnergyStored(EnumFacing.DOWN));
            default:
                // Unreachable for names that mapped to the enum.
                return result("Nonexisting command");
        }
    }

    public Object[] modeDescription() {
        if (!base.isComputerAccessible()) {
            return result(NO_ACCESS);
        }
        // The description is chosen by mode ordinal, so ordinal 2 yields "2 - inverted".
        return result(MODE_DESCRIPTIONS[base.getMode().ordinal()]);
    }

    private enum TargetCategory {
        MOBS, NEUTRALS, PLAYERS
    }

    private Object[] setTargeting(Object[] args, TargetCategory category) {
        // A missing or malformed first argument rejects the call before any flag changes.
        Boolean enabled = booleanArgument(args, 0);
        if (enabled == null) {
            return result(WRONG_PARAMETERS);
        }
        switch (category) {
            case MOBS:
                base.setAttacksMobs(enabled);
                break;
            case NEUTRALS:
                base.setAttacksNeutrals(enabled);
                break;
            // PLAYERS falls to the default branch.
            default:
                base.setAttacksPlayers(enabled);
                break;
        }
        // A successful write is always followed by informUpdate, as in setMode.
        base.informUpdate();
        return result(true);
    }

    private Object[] getTrustedPlayer(Object[] args) {
        String name = stringArgument(args, 0);
        // A missing or empty name skips the lookup and answers "Not found!", the same as an
        // unknown name.
        TrustedPlayer trustedPlayer = (name == null) ? null : base.getTrustManager().getTrustedPlayer(name);
        return (trustedPlayer == null) ? result("Not found!") : result(trustedPlayer.asMap());
    }

    private Object[] addTrustedPlayer(Object[] args) {
        String name = stringArgument(args, 0);
        EnumAccessLevel level = null;
        // The level is optional: absent, null or empty means none. A level that is given but does
        // not decode fails with WRONG_PARAMETERS, even before the name is checked.
        if (args.length > 1 && args[1] != null && !args[1].toString().isEmpty()) {
            level = accessLevelArgument(args, 1);
            if (level == null) {
                return result(WRONG_PARAMETERS);
            }
        }
        if (name == null) {
            return result(WRONG_PARAMETERS);
        }
        // A name the trust manager refuses ends here with no permission change.
        if (!base.getTrustManager().addTrustedPlayer(name)) {
            return result("Name not valid!");
        }
        // Without a level the reply is a text. With one, the reply is true after changePermission,
        // whose result is not passed back.
        if (level == null) {
            return result("successfully added");
        }
        base.getTrustManager().changePermission(name, level);
        return result(true);
    }

    private Object[] removeTrustedPlayer(Object[] args) {
        String name = stringArgument(args, 0);
        if (name == null) {
            return result(WRONG_PARAMETERS);
        }
        // The reply is true whenever a name was given; the outcome of the removal is not checked.
        base.getTrustManager().removeTrustedPlayer(name);
        return result(true);
    }

    private Object[] changeAccessLevel(Object[] args) {
        String name = stringArgument(args, 0);
        // The player must already be trusted. The level is decoded only afterwards, so an unknown
        // name is reported ahead of a bad level.
        if (name == null || base.getTrustManager().getTrustedPlayer(name) == null) {
            return result("Not found!");
        }
        EnumAccessLevel level = accessLevelArgument(args, 1);
        if (level == null) {
            return result("Invalid Access Level!");
        }
        // Passes back whatever changePermission reports.
        return result(base.getTrustManager().changePermission(name, level));
    }

    private Object[] setMode(Object[] args) {
        Integer mode = intArgument(args, 0);
        // Modes are addressed by ordinal: with N modes, 0 to N - 1 are accepted. A fraction such
        // as 1.5 already fails in intArgument.
        if (mode == null || mode < 0 || mode >= EnumMachineMode.values().length) {
            // This error reply carries two elements, the valid range and the mode legend.
            return result("Wrong parameters! expects number between 0 and " + (EnumMachineMode.values().length - 1),
                    "0 - Always on, 1 - always off, 2 - inverted, 3 - not inverted");
        }
        base.setMode(EnumMachineMode.values()[mode]);
        base.informUpdate();
        return result(true);
    }

    private Object[] setAllAutoForceFire(Object[] args) {
        Boolean state = booleanArgument(args, 0);
        if (state == null) {
            return result(WRONG_PARAMETERS);
        }
        base.setAllTurretsForceFire(state);
        return result(true);
    }

    private Object[] setTurretAutoForceFire(Object[] args) {
        // The face comes first as an EnumFacing index, then the state.
        EnumFacing face = faceArgument(args, 0);
        Boolean state = booleanArgument(args, 1);
        if (face == null || state == null) {
            return result(WRONG_PARAMETERS);
        }
        // Passes back the base's own result for that face.
        return result(base.setTurretForceFire(face, state));
    }

    private Object[] forceShootTurret(Object[] args) {
        EnumFacing face = faceArgument(args, 0);
        if (face == null) {
            return result(WRONG_PARAMETERS);
        }
        return result(base.forceShootTurret(face));
    }

    private Object[] setAllYawPitch(Object[] args) {
        Float yaw = floatArgument(args, 0);
        Float pitch = floatArgument(args, 1);
        if (yaw == null || pitch == null) {
            return result(WRONG_PARAMETERS);
        }
        base.setAllTurretsYawPitch(yaw, pitch);
        return result("set yaw and pitch successfully");
    }

    private Object[] setTurretYawPitch(Object[] args) {
        EnumFacing face = faceArgument(args, 0);
        Float yaw = floatArgument(args, 1);
        Float pitch = floatArgument(args, 2);
        if (face == null || yaw == null || pitch == null) {
            return result(WRONG_PARAMETERS);
        }
        return result(base.setTurretYawPitch(face, yaw, pitch));
    }

    // --- result + argument decoding ------------------------------------

    private static Object[] result(Object... values) {
        // Varargs builds the reply array, so result(a, b) answers two values and result(x) one.
        return values;
    }

    @Nullable
    private static Object argument(Object[] args, int index) {
        // An index past the end reads as a missing argument instead of throwing.
        return (index < args.length) ? args[index] : null;
    }

    @Nullable
    static String stringArgument(Object[] args, int index) {
        Object argument = argument(args, index);
        // Empty text counts as missing, so both "" and null give null.
        return (argument == null || argument.toString().isEmpty()) ? null : argument.toString();
    }

    @Nullable
    static Boolean booleanArgument(Object[] args, int index) {
        Object argument = argument(args, index);
        // A real Boolean passes straight through.
        if (argument instanceof Boolean) {
            return (Boolean) argument;
        }
        // Otherwise only the exact lower-case text "true" or "false" is accepted; "TRUE", "yes"
        // and 1 all give null.
        if (argument == null || !(argument.toString().equals("true") || argument.toString().equals("false"))) {
            return null;
        }
        return Boolean.parseBoolean(argument.toString());
    }

    @Nullable
    static Integer intArgument(Object[] args, int index) {
        Double value = doubleArgument(args, index);
        // Only whole values within int range pass. 3.0 or "3" gives 3 and 2.5 gives null. NaN
        // fails because it never equals its own rint, and infinity fails the range test.
        if (value == null || value != Math.rint(value) || Math.abs(value) > Integer.MAX_VALUE) {
            return null;
        }
        return value.intValue();
    }

    @Nullable
    static Float floatArgument(Object[] args, int index) {
        Double value = doubleArgument(args, index);
        // NaN and the infinities are rejected; any other value is narrowed to float.
        return (value == null || value.isNaN() || value.isInfinite()) ? null : value.floatValue();
    }

    @Nullable
    private static Double doubleArgument(Object[] args, int index) {
        Object argument = argument(args, index);
        // Any Number is widened to double. Other objects are parsed from their text, so "1.5" and
        // " 2 " both decode, since parseDouble trims surrounding whitespace.
        if (argument instanceof Number) {
            return ((Number) argument).doubleValue();
        }
        if (argument == null) {
            return null;
        }
        try {
            return Double.parseDouble(argument.toString());
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    @Nullable
    static EnumFacing faceArgument(Object[] args, int index) {
        Integer face = intArgument(args, index);
        // Accepts 0 to 5 in EnumFacing index order, so 0 is DOWN and 1 is UP.
        if (face == null || face < 0 || face >= EnumFacing.VALUES.length) {
            return null;
        }
        return EnumFacing.byIndex(face);
    }

    @Nullable
    static EnumAccessLevel accessLevelArgument(Object[] args, int index) {
        Integer level = intArgument(args, index);
        // Access levels are addressed by their ordinal within EnumAccessLevel.
        if (level == null || level < 0 || level >= EnumAccessLevel.values().length) {
            return null;
        }
        return EnumAccessLevel.values()[level];
    }
}
