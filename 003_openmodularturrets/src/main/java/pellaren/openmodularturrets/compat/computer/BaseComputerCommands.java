/*
 * Translates computer calls into actions on one TurretBase: call dispatches a Command through a
 * switch, plain getters answer directly, and commands with parameters go to private handlers that
 * parse the loose Object[] arguments through the static *Argument helpers. Each helper returns
 * null for an absent or unconvertible value, so a handler needs only a null check before it
 * touches the base. Results are packed by result into an Object[] with one entry per returned
 * value, and failures come back as message strings in that same array rather than as exceptions.
 */
package pellaren.openmodularturrets.compat.computer;

import javax.annotation.Nullable;

import net.minecraft.util.EnumFacing;

import pellaren.omlib.api.permission.EnumAccessLevel;
import pellaren.omlib.api.permission.TrustedPlayer;
import pellaren.omlib.util.EnumMachineMode;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Shared computer-command surface of the turret base. Every method checks the base's computer
 * accessibility first and reports deactivation instead of executing. Commands cover ownership,
 * targeting, trusted players, mode, redstone, force fire, yaw/pitch and energy; malformed or
 * missing parameters are reported as a result value.
 */
public final class BaseComputerCommands {

    /** Type tag reported by {@code getType}. */
    public static final String TYPE = "turret_base";

    /**
     * Returned as the sole result value by both call and modeDescription when isComputerAccessible
     * is false.
     */
    public static final String NO_ACCESS = "Computer access deactivated!";
    public static final String WRONG_PARAMETERS = "Wrong parameters!";

    /**
     * Indexed by the EnumMachineMode ordinal in modeDescription, so the entries must follow the
     * enum's declaration order and there must be one for each constant.
     */
    private static final String[] MODE_DESCRIPTIONS = {
            "0 - Always on",
            "1 - always off",
            "2 - inverted",
            "3 - not inverted"
    };

    /** All commands available to computers. */
    public enum Command {
        // states
        getOwner, isAttacksPlayers, setAttacksPlayers, isAttacksMobs, setAttacksMobs,
        isAttacksNeutrals, setAttacksNeutrals,
        // trusted players
        getTrustedPlayers, getTrustedPlayer, addTrustedPlayer, removeTrustedPlayer, changeAccessLevel,
        // control
        getActive, getMode, getRedstone, setMode, getType,
        setAllAutoForceFire, setTurretAutoForceFire, forceShootAllTurrets, forceShootTurret,
        setAllYawPitch, setTurretYawPitch,
        // energy
        getMaxEnergyStorage, getCurrentEnergyStorage
    }

    /**
     * The base that commands read and change; it is set once in the constructor.
     */
    private final TurretBase base;

    public BaseComputerCommands(TurretBase base) {
        this.base = base;
    }

    /** Runs {@code command} with {@code args} and returns its result values. */
    public Object[] call(Command command, Object[] args) {
        // The access check runs before the switch, so while access is off no command, not even
        // getType, runs or has its arguments examined.
        if (!base.isComputerAccessible()) {
            return result(NO_ACCESS);
        }
        switch (command) {
            case getOwner: return result(base.getOwner().getName());
            case isAttacksPlayers: return result(base.isAttacksPlayers());
            case setAttacksPlayers: return setTargeting(args, TargetCategory.PLAYERS);
            case isAttacksMobs: return result(base.isAttacksMobs());
            case setAttacksMobs: return setTargeting(args, TargetCategory.MOBS);
            case isAttacksNeutrals: return result(base.isAttacksNeutrals());
            case setAttacksNeutrals: return setTargeting(args, TargetCategory.NEUTRALS);
            case getTrustedPlayers: return result(base.getTrustManager().getTrustedPlayersAsListMap());
            case getTrustedPlayer: return getTrustedPlayer(args);
            case addTrustedPlayer: return addTrustedPlayer(args);
            case removeTrustedPlayer: return removeTrustedPlayer(args);
            case changeAccessLevel: return changeAccessLevel(args);
            case getActive: return result(base.isActive());
            case getMode: return result(base.getMode().getName());
            case getRedstone: return result(base.getRedstone());
            case setMode: return setMode(args);
            case getType: return result(TYPE);
            case setAllAutoForceFire: return setAllAutoForceFire(args);
            case setTurretAutoForceFire: return setTurretAutoForceFire(args);
            case forceShootAllTurrets: return result(base.forceShootAllTurrets());
            case forceShootTurret: return forceShootTurret(args);
            case setAllYawPitch: return setAllYawPitch(args);
            case setTurretYawPitch: return setTurretYawPitch(args);
            // Both energy queries pass EnumFacing.DOWN as the side, so the maximum and the current
            // value are read through that same side.
            case getMaxEnergyStorage: return result(base.getMaxEnergyStored(EnumFacing.DOWN));
            case getCurrentEnergyStorage: return result(base.getEnergyStored(EnumFacing.DOWN));
            // Reached only by a Command constant that has no case above.
            default: return result("Nonexisting command");
        }
    }

    /** description of the current machine mode */
    public Object[] modeDescription() {
        if (!base.isComputerAccessible()) {
            return result(NO_ACCESS);
        }
        // Example: a base in the mode with ordinal 2 returns "2 - inverted".
        return result(MODE_DESCRIPTIONS[base.getMode().ordinal()]);
    }

    private enum TargetCategory {
        PLAYERS, MOBS, NEUTRALS
    }

    /** Sets one targeting category from a boolean first argument. */
    private Object[] setTargeting(Object[] args, TargetCategory category) {
        // A missing first argument, or one that is neither a Boolean nor the exact string "true"
        // or "false", returns WRONG_PARAMETERS and leaves the base unchanged.
        Boolean value = booleanArgument(args, 0);
        if (value == null) {
            return result(WRONG_PARAMETERS);
        }
        switch (category) {
            case MOBS: base.setAttacksMobs(value); break;
            case NEUTRALS: base.setAttacksNeutrals(value); break;
            // PLAYERS shares the default branch, so any category not matched above sets player
            // targeting.
            case PLAYERS: default: base.setAttacksPlayers(value); break;
        }
        return result(true);
    }

    private Object[] getTrustedPlayer(Object[] args) {
        String name = stringArgument(args, 0);
        // A missing or empty name skips the trust-manager lookup and reports "Not found!", just as
        // an unknown name does.
        TrustedPlayer player = name == null ? null : base.getTrustManager().getTrustedPlayer(name);
        return player == null ? result("Not found!") : result(player.asMap());
    }

    private Object[] addTrustedPlayer(Object[] args) {
        String name = stringArgument(args, 0);
        EnumAccessLevel access = null;
        // The optional access level is checked before the name, so a bad level rejects the call
        // before anyone is added; a missing, null or empty second argument means no level is
        // applied. Example: args {"p", "x"} gives a null level, so the result is WRONG_PARAMETERS
        // and nothing is added.
        if (args.length > 1 && args[1] != null && !args[1].toString().isEmpty()) {
            access = accessLevelArgument(args, 1);
            if (access == null) {
                return result(WRONG_PARAMETERS);
            }
        }
        if (name == null) {
            return result(WRONG_PARAMETERS);
        }
        if (!base.getTrustManager().addTrustedPlayer(name)) {
            return result("Name not valid!");
        }
        // With no level the result is a message string, and with one it is true, so callers get a
        // different result type on each path.
        if (access == null) {
            return result("successfully added");
        }
        // The return value of changePermission is dropped here, while changeAccessLevel passes it
        // back to the caller.
        base.getTrustManager().changePermission(name, access);
        return result(true);
    }

    private Object[] removeTrustedPlayer(Object[] args) {
        String name = stringArgument(args, 0);
        if (name == null) {
            return result(WRONG_PARAMETERS);
        }
        // The removal's outcome is not examined, so any non-empty name yields true.
        base.getTrustManager().removeTrustedPlayer(name);
        return result(true);
    }

    private Object[] changeAccessLevel(Object[] args) {
        String name = stringArgument(args, 0);
        // The player is looked up before the level is parsed, so an unknown player reports "Not
        // found!" even when the level is also invalid.
        if (name == null || base.getTrustManager().getTrustedPlayer(name) == null) {
            return result("Not found!");
        }
        EnumAccessLevel access = accessLevelArgument(args, 1);
        if (access == null) {
            return result("Invalid Access Level!");
        }
        return result(base.getTrustManager().changePermission(name, access));
    }

    private Object[] setMode(Object[] args) {
        Integer mode = intArgument(args, 0);
        // Accepts integral values in [0, values().length). Example: 1.0 selects mode 1, while 1.5
        // fails in intArgument; with N constants, N fails the upper bound and the message names
        // N-1 as the maximum.
        if (mode == null || mode < 0 || mode >= EnumMachineMode.values().length) {
            return result(
                    "Wrong parameters! expects number between 0 and " + (EnumMachineMode.values().length - 1),
                    "0 - Always on, 1 - always off, 2 - inverted, 3 - not inverted");
        }
        // The range check above keeps this index inside values().
        base.setMode(EnumMachineMode.values()[mode]);
        return result(true);
    }

    private Object[] setAllAutoForceFire(Object[] args) {
        Boolean value = booleanArgument(args, 0);
        if (value == null) {
            return result(WRONG_PARAMETERS);
        }
        base.setAllTurretsForceFire(value);
        return result(true);
    }

    private Object[] setTurretAutoForceFire(Object[] args) {
        // The face is argument 0 and the flag argument 1; the base's return value is passed back
        // unchanged.
        EnumFacing face = faceArgument(args, 0);
        Boolean value = booleanArgument(args, 1);
        if (face == null || value == null) {
            return result(WRONG_PARAMETERS);
        }
        return result(base.setTurretForceFire(face, value));
    }

    private Object[] forceShootTurret(Object[] args) {
        EnumFacing face = faceArgument(args, 0);
        return face == null ? result(WRONG_PARAMETERS) : result(base.forceShootTurret(face));
    }

    private Object[] setAllYawPitch(Object[] args) {
        Float yaw = floatArgument(args, 0);
        Float pitch = floatArgument(args, 1);
        if (yaw == null || pitch == null) {
            return result(WRONG_PARAMETERS);
        }
        // Unlike setTurretYawPitch, this returns a fixed message rather than a result from the
        // base.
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

    // --- argument extraction / conversion helpers ---

    /** the result list, one element per return value */
    private static Object[] result(Object... values) {
        // Varargs make the caller's values the array itself, so result(a, b) gives a two-element
        // result and result() an empty one.
        return values;
    }

    /** the argument at {@code index} or null if absent */
    @Nullable
    private static Object argument(Object[] args, int index) {
        // An index past the end reads as null, so a short argument list behaves like an explicit
        // null argument.
        return index < args.length ? args[index] : null;
    }

    @Nullable
    static String stringArgument(Object[] args, int index) {
        Object value = argument(args, index);
        // Both null and a value whose string form is empty map to null, so an empty string counts
        // as missing.
        return value == null || value.toString().isEmpty() ? null : value.toString();
    }

    @Nullable
    static Boolean booleanArgument(Object[] args, int index) {
        Object value = argument(args, index);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Strings are matched case-sensitively: "true" and "false" pass, while "TRUE" or "1" give
        // null.
        if (value != null && (value.toString().equals("true") || value.toString().equals("false"))) {
            return Boolean.parseBoolean(value.toString());
        }
        return null;
    }

    @Nullable
    static Integer intArgument(Object[] args, int index) {
        Double value = doubleArgument(args, index);
        // Non-integral and out-of-int-range values give null. Example: 3.0 gives 3, 2.5 fails the
        // rint test, and 3e10 fails the bound; NaN also fails, since NaN != NaN, and infinities
        // fail the bound.
        return value == null || value != Math.rint(value) || Math.abs(value) > Integer.MAX_VALUE ? null : value.intValue();
    }

    @Nullable
    static Float floatArgument(Object[] args, int index) {
        Double value = doubleArgument(args, index);
        // NaN and the infinities give null; finite values are narrowed to float, so "45" gives
        // 45.0f.
        return value == null || value.isNaN() || value.isInfinite() ? null : value.floatValue();
    }

    @Nullable
    private static Double doubleArgument(Object[] args, int index) {
        Object value = argument(args, index);
        // Any Number is widened to double, and other objects are parsed from their string form:
        // "12.5" parses, while "abc" gives null through the caught NumberFormatException.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return null;
        }
        try {
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** an in-range {@code 0-5} face index argument, else null */
    @Nullable
    static EnumFacing faceArgument(Object[] args, int index) {
        Integer face = intArgument(args, index);
        return face == null || face < 0 || face >= EnumFacing.field_82609_l.length ? null : EnumFacing.func_82600_a(face);
    }

    /** an in-range access level index argument, else null */
    @Nullable
    static EnumAccessLevel accessLevelArgument(Object[] args, int index) {
        Integer level = intArgument(args, index);
        // Uses the same bounds pattern as faceArgument and maps the index to EnumAccessLevel by
        // declaration order.
        return level == null || level < 0 || level >= EnumAccessLevel.values().length ? null : EnumAccessLevel.values()[level];
    }
}
