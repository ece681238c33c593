/*
 * Checks that a computer one block west of a turret base can read and change the base and its
 * turrets through its east face. Each test builds a Scene, places a base at BASE and sends named
 * commands with call, which keeps only the first result. The tests cover getters and setters and
 * their sync to the client world, the trust list, turret aim and firing, refusal of wrong
 * arguments, refusal without a serial port, and a base with no owner. Commands work only once
 * withSerialPort has put the addon in the base.
 */
package pellaren.openmodularturrets.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

import pellaren.omlib.util.EnumMachineMode;
import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.compat.computer.BaseComputerCommands;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;
import standin.Computer;

class ComputerTest {
    /**
     * The computer sits at BASE.west(), which is (1, 0, 0), so from there the base lies to the
     * east; that is why every call and methods lookup uses EnumFacing.EAST.
     */
    private static final BlockPos BASE = new BlockPos(2, 0, 0);
    private final Scene scene = new Scene();
    /** West of the base, so the base is on the computer's east side. */
    private final Computer computer = new Computer(scene.world, BASE.west());

    /**
     * Keeps only element 0 of the result array, since each command tested here answers with a
     * single value.
     */
    private Object call(String method, Object... args) {
        return computer.call(EnumFacing.EAST, method, args)[0];
    }

    /** A serial port addon in the first addon slot, which tier 2 and up open. */
    private static TurretBase withSerialPort(TurretBase base) {
        // insertItem with simulate false stores the addon for real; the base is returned so the
        // call can wrap scene.base directly.
        base.getInventory().insertItem(9, new ItemStack(ModItems.addonMetaItem, 1, 5), false);
        return base;
    }

    @Test
    void aComputerBesideABaseReadsAndChangesItAndItsTurrets() {
        // A tier 3 base owned by scene.player, whose name "Player" is what getOwner returns below.
        TurretBase base = withSerialPort(scene.base(scene.player, BASE, 3));
        scene.turret(scene.player, TurretType.MACHINE_GUN_TURRET, BASE, EnumFacing.UP);
        TurretTileEntity turret = (TurretTileEntity) scene.world.getTileEntity(BASE.up());
        // Read back below as 5000L: the command answers with a Long, and assertEquals on an
        // Integer 5000 would fail.
        base.getLogic().getEnergy().generate(5000);
        // Ten rounds in slot 0 give forceShootAllTurrets something to fire; the last assertion
        // checks that the count fell.
        base.getInventory().insertItem(0, new ItemStack(ModItems.ammoMetaItem, 10, 1), false);
        scene.game.join("Friend");

        // The computer must list exactly the names of BaseComputerCommands.Command, in declaration
        // order.
        assertEquals(Arrays.stream(BaseComputerCommands.Command.values()).map(Enum::name).collect(Collectors.toList()),
                computer.methods(EnumFacing.EAST));
        assertEquals("Player", call("getOwner"));
        assertEquals(base.getMode().getName(), call("getMode"));
        assertEquals(5000L, call("getCurrentEnergyStorage"));

        // A boolean setting takes either the string "true" or a Boolean, and each successful
        // setter answers true.
        assertEquals(true, call("setAttacksPlayers", "true"));
        assertEquals(true, call("setAttacksMobs", false));
        assertTrue(base.isAttacksPlayers());
        assertFalse(base.isAttacksMobs());
        // Mode 3 maps to NOT_INVERTED; the accepted range is 0 to 3, as the last test shows.
        assertEquals(true, call("setMode", 3));
        assertEquals(EnumMachineMode.NOT_INVERTED, base.getMode());
        // Two game ticks let the changed mode and mob setting reach the client world's copy of the
        // base.
        scene.game.tick(2);
        TurretBase client = (TurretBase) scene.game.clientWorld.getTileEntity(BASE);
        assertEquals(EnumMachineMode.NOT_INVERTED, client.getMode());
        assertFalse(client.isAttacksMobs());

        assertEquals(true, call("addTrustedPlayer", "Friend", 2));
        // "friend" in lower case still finds the player added as "Friend", so the name lookup here
        // ignores case.
        assertEquals(true, call("changeAccessLevel", "friend", 1));
        // A trusted player comes back as a Map, and its "accessLevel" entry holds the Integer 1
        // just set.
        assertEquals(1, ((Map<?, ?>) call("getTrustedPlayer", "Friend")).get("accessLevel"));
        assertEquals(true, call("removeTrustedPlayer", "Friend"));
        // A missing player gives the string "Not found!", not null.
        assertEquals("Not found!", call("getTrustedPlayer", "Friend"));

        // The first argument is the face index of the turret; the machine gun is on UP, and yaw 30
        // and pitch 10.5 end up as floats.
        assertEquals(true, call("setTurretYawPitch", EnumFacing.UP.getIndex(), 30, 10.5));
        assertEquals(30F, turret.getYaw());
        assertEquals(10.5F, turret.getPitch());
        // No turret sits on the DOWN face, so the command answers false.
        assertEquals(false, call("setTurretYawPitch", EnumFacing.DOWN.getIndex(), 30, 10));
        call("setAllAutoForceFire", true);
        assertTrue(turret.getAutoFire());
        // Answers 1, the number of turrets it made fire.
        assertEquals(1, call("forceShootAllTurrets"));
        assertTrue(base.getInventory().getStackInSlot(0).getCount() < 10);
    }

    @Test
    void argumentsOfTheWrongKindAreRefusedAndChangeNothing() {
        // Tier 2 is the lowest tier whose first addon slot takes the serial port.
        TurretBase base = withSerialPort(scene.base(scene.player, BASE, 2));
        // Only exact "true"/"false", whole numbers, finite floats and the six faces pass.
        for (Object[] call : new Object[][] {{"setAttacksPlayers", "TRUE"}, {"setAttacksMobs", 1},
                {"setTurretAutoForceFire", 2.5, true}, {"forceShootTurret", 6}, {"setAllYawPitch", "up", 1},
                {"setTurretYawPitch", 1, Double.NaN, 0}, {"removeTrustedPlayer", ""},
                {"addTrustedPlayer", "Player", 9}}) {
            // Each case breaks one rule: "TRUE" is not exact, 1 is no boolean, 2.5 is no whole
            // face, 6 is past the six faces, "up" is no index, NaN is not finite, the name is
            // empty and access level 9 is refused. copyOfRange drops the method name, and
            // Arrays.toString names the failing case in the message.
            assertEquals(BaseComputerCommands.WRONG_PARAMETERS,
                    call((String) call[0], Arrays.copyOfRange(call, 1, call.length)), Arrays.toString(call));
        }
        // Both settings still hold their defaults, so no refused call changed anything.
        assertFalse(base.isAttacksPlayers());
        assertTrue(base.isAttacksMobs());
        // setMode answers with its own message naming the range, not with WRONG_PARAMETERS.
        assertEquals("Wrong parameters! expects number between 0 and 3", call("setMode", 4));
    }

    @Test
    void withoutASerialPortEveryCommandIsRefused() {
        // Tier 3 but with no serial port.
        TurretBase base = scene.base(scene.player, BASE, 3);
        // Every listed command, getters included, is called with the same argument true, and each
        // must answer NO_ACCESS.
        for (String method : computer.methods(EnumFacing.EAST)) {
            assertEquals(BaseComputerCommands.NO_ACCESS, call(method, true), method);
        }
        // The refused setAttacksPlayers call left the setting off.
        assertFalse(base.isAttacksPlayers());

        // Adding the port afterwards opens access at once, with no new computer needed.
        withSerialPort(base);
        assertEquals("turret_base", call("getType"));
    }

    @Test
    void anUnownedBaseHasNoOwnerToName() {
        // Setting the block state alone makes a base with no owner, so getOwner answers null.
        scene.world.setBlockState(BASE, ModBlocks.turretBase.getStateFromMeta(2));
        withSerialPort((TurretBase) scene.world.getTileEntity(BASE));
        assertNull(call("getOwner"));
    }
}
