/*
 * Checks a turret base end to end through a Scene that places blocks, ticks the game and drives a
 * client: ownership, tier and targeting for a mounted turret, energy and item intake through Forge
 * capabilities, the GUI buttons and their packets, shift-click routing, and survival of settings
 * through a save and reload. JUnit makes a new instance for each test method by default, so each
 * test starts from a fresh scene with the base at POS and any turret on the block above it.
 */
package pellaren.openmodularturrets.tileentity.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import pellaren.omlib.util.EnumMachineMode;
import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.client.gui.TurretBaseGui;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.network.BasePackets;
import pellaren.openmodularturrets.network.OMTNetworkingHandler;
import pellaren.openmodularturrets.registry.ModItems;

class TurretBaseTest {
    private static final BlockPos POS = new BlockPos(2, 0, 0);
    private final Scene scene = new Scene();

    @Test
    void aPlacedBaseIsOwnedAndTargetsForItsTurrets() {
        TurretBase base = scene.base(scene.player, POS, 2);
        assertEquals("Player", base.getOwner().getName());
        assertEquals(2, base.getTier());

        scene.turret(scene.player, TurretType.MACHINE_GUN_TURRET, POS, EnumFacing.UP);
        EntityZombie zombie = new EntityZombie(scene.world);
        // The zombie stands four blocks east of the base's centre (x 6.5 against 2.5), in the same
        // z row and at the height of the turret on POS.up().
        zombie.setPosition(POS.getX() + 4.5, 1, POS.getZ() + 0.5);
        scene.world.spawnEntity(zombie);
        // Two ticks give the turret time to acquire the zombie, which the base then reports as the
        // target for its UP side.
        scene.game.tick(2);
        assertSame(zombie, base.getTargetEntity(EnumFacing.UP));
        // Only one turret is mounted, so the first value of the logic's turret map is its type.
        assertEquals(TurretType.MACHINE_GUN_TURRET, base.getLogic().getTurrets().values().iterator().next());
    }

    @Test
    void energyAndItemsComeInThroughCapabilitiesWhereTheRulesAllow() {
        TurretBase base = scene.base(scene.player, POS, 1);
        // With simulate false, receiveEnergy returns the amount actually taken; the base accepts
        // all 50.
        assertEquals(50, base.getCapability(CapabilityEnergy.ENERGY, EnumFacing.UP).receiveEnergy(50, false));
        assertEquals(50, base.getEnergyStored(EnumFacing.UP));

        IItemHandler items = base.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, EnumFacing.UP);
        ItemStack bullets = new ItemStack(ModItems.ammoMetaItem, 10, 1);
        assertTrue(insert(items, bullets).isEmpty());
        assertEquals(10, base.getInventory().getStackInSlot(0).getCount());
        // Tier 1 opens no addon slot, and a stick is no ammo.
        assertEquals(1, insert(items, new ItemStack(ModItems.addonMetaItem, 1, 0)).getCount());
        assertEquals(1, insert(items, new ItemStack(Items.STICK)).getCount());
        // Slot 0 holds 10 bullets, yet extracting through the UP handler yields nothing.
        assertTrue(items.extractItem(0, 5, false).isEmpty());
    }

    /**
     * Offers the stack to each slot in turn, carrying the remainder forward, and stops early once
     * it is used up. The result is what no slot took, so a returned count equal to the input means
     * every slot refused it; 10 bullets come back empty.
     */
    private static ItemStack insert(IItemHandler items, ItemStack stack) {
        for (int slot = 0; slot < items.getSlots() && !stack.isEmpty(); slot++) {
            stack = items.insertItem(slot, stack, false);
        }
        return stack;
    }

    @Test
    void theGuiControlsChangeTheBaseForThoseWithTheRight() {
        TurretBase base = scene.base(scene.player, POS, 3);
        scene.game.rightClick(scene.player, POS, EnumFacing.NORTH);
        TurretBaseGui gui = (TurretBaseGui) scene.game.client.currentScreen;
        assertNotNull(gui);

        EnumMachineMode before = base.getMode();
        click(gui, 0);
        // The mode button moves to the next of four modes and wraps, so ordinal 3 becomes 0.
        assertEquals(EnumMachineMode.values()[(before.ordinal() + 1) % 4], base.getMode());
        // The client world's tile entity shows that the change was synced back from the server.
        TurretBase client = (TurretBase) scene.game.clientWorld.getTileEntity(POS);
        assertEquals(base.getMode(), client.getMode());
        click(gui, 1);
        assertTrue(base.isMultiTargeting());
        click(gui, 2);
        assertTrue(base.isAttacksPlayers());
        assertTrue(client.isAttacksPlayers());

        // Shift-clicks route ammo to the ammo slots and an addon to the slots this tier opens.
        scene.player.inventory.setInventorySlotContents(0, new ItemStack(ModItems.ammoMetaItem, 20, 1));
        scene.player.inventory.setInventorySlotContents(1, new ItemStack(ModItems.addonMetaItem, 1, 6));
        scene.player.inventory.setInventorySlotContents(2, new ItemStack(Items.STICK));
        // Only the first two client stacks are mirrored from the server; the stick is not.
        scene.game.client.player.inventory.setInventorySlotContents(0, scene.player.inventory.getStackInSlot(0).copy());
        scene.game.client.player.inventory.setInventorySlotContents(1, scene.player.inventory.getStackInSlot(1).copy());
        // Holding shift turns the following clicks into shift-clicks; releasing it afterwards
        // keeps the later button clicks plain.
        Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
        for (int slot = 0; slot < 3; slot++) {
            // The player's first three inventory slots sit 18 pixels apart from x offset 9 on the
            // row at y 143, so slot 2 is clicked at guiLeft + 45.
            gui.clickAt(gui.getGuiLeft() + 9 + slot * 18, gui.getGuiTop() + 143, 0);
        }
        Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false);
        assertEquals(20, base.getInventory().getStackInSlot(0).getCount());
        // Slot 9 is where the addon lands on a tier 3 base, while the stick at 105 stays with the
        // player.
        assertEquals(1, base.getInventory().getStackInSlot(9).getCount());
        assertEquals(1, scene.player.inventory.getStackInSlot(2).getCount());

        // Range, sorting, and dropping the turrets and then the base itself.
        scene.turret(scene.player, TurretType.DISPOSABLE_TURRET, POS, EnumFacing.UP);
        // One tick lets the base take in the newly placed turret before the range and drop buttons
        // are used.
        scene.game.tick();
        int range = base.getTargetingSettings().getRange();
        click(gui, 5);
        assertEquals(range - 1, base.getTargetingSettings().getRange());
        base.getInventory().setStackInSlot(0, ItemStack.EMPTY);
        // With slot 0 emptied and 5 bullets moved to slot 3, the sort button at 115 brings them
        // back into slot 0.
        base.getInventory().setStackInSlot(3, new ItemStack(ModItems.ammoMetaItem, 5, 1));
        click(gui, 7);
        assertEquals(5, base.getInventory().getStackInSlot(0).getCount());
        click(gui, 8);
        assertTrue(scene.world.isAirBlock(POS.up()));
        click(gui, 9);
        assertTrue(scene.world.isAirBlock(POS));

        // Another player's base refuses the local player's packets, and says so.
        EntityPlayer other = scene.game.join("Other");
        // The second base belongs to another player and sits four blocks west of the first.
        TurretBase foreign = scene.base(other, new BlockPos(-2, 0, 0), 1);
        EnumMachineMode mode = foreign.getMode();
        // The local player sends the toggle for the foreign base; its mode must not change and the
        // sender gets a chat message.
        OMTNetworkingHandler.INSTANCE.sendToServer(
                new BasePackets.SimpleAction(foreign.getPos(), BasePackets.Action.TOGGLE_MODE));
        assertEquals(mode, foreign.getMode());
        assertFalse(scene.player.chat.isEmpty());
    }

    /**
     * Clicks one pixel inside a button's top-left corner; the index is its place in the GUI's
     * button list, so reordering the buttons changes what these tests press.
     */
    private static void click(TurretBaseGui gui, int button) {
        GuiButton control = gui.getButtons().get(button);
        gui.clickAt(control.x + 1, control.y + 1, 0);
    }

    @Test
    void theBaseKeepsItsSettingsThroughSaveAndLoad() {
        TurretBase base = scene.base(scene.player, POS, 4);
        base.setMode(EnumMachineMode.ALWAYS_ON);
        base.setAttacksNeutrals(true);
        // The ammo goes straight into the inventory, not through a side's capability.
        base.getInventory().insertItem(0, new ItemStack(ModItems.ammoMetaItem, 100, 1), false);
        base.getCapability(CapabilityEnergy.ENERGY, null).receiveEnergy(500, false);

        TurretBase loaded = (TurretBase) scene.game.reload(POS);
        assertEquals(4, loaded.getTier());
        assertEquals(EnumMachineMode.ALWAYS_ON, loaded.getMode());
        assertTrue(loaded.isAttacksNeutrals());
        assertEquals(100, loaded.getInventory().getStackInSlot(0).getCount());
        assertEquals(500, loaded.getEnergyStored(null));
        assertEquals("Player", loaded.getOwner().getName());
    }
}
