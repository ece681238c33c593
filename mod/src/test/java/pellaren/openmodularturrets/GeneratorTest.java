/*
 * Drives a generator block through a Game world the way a player would: placing it on stone,
 * opening its screen, shift-clicking fuel and upgrades in, breaking it, fitting expander plates,
 * and loading it from saved tag data. The asserts cover energy made per tick, power passed to a
 * neighbouring turret base, and what the client's window and world show. They also cover fuel slot
 * limits that grow with plates, drop contents, and reading an older save layout with its energy
 * clamped to capacity.
 */
package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import pellaren.openmodularturrets.block.expander.BlockInventoryExpander;
import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.client.gui.GeneratorGui;
import pellaren.openmodularturrets.container.GeneratorContainer;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;
import standin.Game;
import standin.Launcher;

class GeneratorTest {
    /**
     * JUnit makes one instance per test method by default, so each test gets a world of its own.
     */
    private final Game game = Launcher.start(new File("target/run"));
    private final BlockPos ground = new BlockPos(2, 0, 0);
    /**
     * The generator always sits one block above the stone at ground.
     */
    private final BlockPos pos = ground.up();

    private static Item item(String path) {
        // Looks up a registered item by its path in the openmodularturrets namespace.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("openmodularturrets", path));
    }

    /** A player places a generator on the ground. */
    private GeneratorTileEntity place() {
        game.world.setBlockState(ground, Blocks.STONE.getDefaultState());
        game.hold(game.player, new ItemStack(item("generator")));
        // Clicking the top face of the stone puts the block one up, at pos, which is where the
        // tile entity is read.
        game.rightClick(game.player, ground, EnumFacing.UP);
        return (GeneratorTileEntity) game.world.getTileEntity(pos);
    }

    @Test
    void aPlayerFuelsTheGeneratorThroughItsScreenAndItPowersItsNeighbour() {
        GeneratorTileEntity generator = place();
        game.world.setBlockState(ground.east(), Blocks.STONE.getDefaultState());
        game.hold(game.player, new ItemStack(item("turret_base")));
        // The base lands on top of the stone east of ground, at pos.east(), right beside the
        // generator.
        game.rightClick(game.player, ground.east(), EnumFacing.UP);
        // The base's energy capability, asked with a null side. It is read again after the ticks
        // to see what the generator passed on.
        IEnergyStorage base = game.world.getTileEntity(pos.east()).getCapability(CapabilityEnergy.ENERGY, null);
        game.hold(game.player, ItemStack.EMPTY);
        // An empty hand on the generator opens its GeneratorGui on the client.
        game.rightClick(game.player, pos, EnumFacing.NORTH);
        GeneratorGui gui = assertInstanceOf(GeneratorGui.class, game.client.currentScreen);
        // The mouse at (91, 36) inside the screen hovers the upgrade slot. Its tooltip shows as
        // the untranslated key.
        gui.draw(gui.getGuiLeft() + 91, gui.getGuiTop() + 36);
        assertEquals("tooltip.openmodularturrets.generator_upgrade_slot", gui.hoveringText.get(0));

        game.player.inventory.setInventorySlotContents(0, new ItemStack(Items.COAL, 10));
        game.player.inventory.setInventorySlotContents(1, new ItemStack(item("upgrade_energy_multiplier"), 2));
        game.player.inventory.setInventorySlotContents(2, new ItemStack(Blocks.STONE));
        // One tick passes after the inventory is filled directly and before the window is clicked.
        game.tick();
        // With left shift down, each click below is a shift-click. The finally releases the key
        // because Keyboard state is static and would leak into later tests.
        Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
        try {
            // x runs 8, 26, 44, three slot columns 18 pixels apart on row y 143. The +1 lands each
            // click just inside a slot.
            for (int x = 8; x <= 44; x += 18) {
                gui.clickAt(gui.getGuiLeft() + x + 1, gui.getGuiTop() + 143, 0);
            }
        } finally {
            Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false);
        }
        // All ten coal and both upgrades move in. The stone stays behind, as the next assert
        // shows.
        assertEquals(10, generator.getFuel().getStackInSlot(0).getCount());
        assertEquals(2, generator.getMultiplierUpgrades());
        assertEquals(1, game.player.inventory.getStackInSlot(2).getCount(), "stone is no fuel");

        game.tick(3);
        // Three ticks at 40 RF x 3; from the next tick on, the tier-1 base beside it takes its 50 RF a tick.
        assertEquals(260, generator.getEnergy());
        // Three ticks make 360 RF; 260 stay, so 100 went out, which is 50 RF on two of the three
        // ticks.
        assertEquals(100, base.getEnergyStored());
        assertTrue(game.world.getBlockState(pos).getValue(BlockGenerator.LIT));
        // The lit state reaches the client world, where the block gives off light level 13.
        assertEquals(13, game.clientWorld.getBlockState(pos).getLightValue(game.clientWorld, pos));
        GeneratorContainer window = (GeneratorContainer) gui.inventorySlots;
        assertEquals(260, window.getEnergy());
        // Coal burns for 1600 ticks here, and three have passed, leaving 1597.
        assertEquals(1597f / 1600, window.getBurnProgress(), 1e-6, "the flame shows what is left of the coal");
        // The mouse at (160, 40) hovers the energy bar, whose tooltip shows stored over capacity.
        gui.draw(gui.getGuiLeft() + 160, gui.getGuiTop() + 40);
        assertEquals("260/100000 RF", gui.hoveringText.get(0));

        game.hold(game.player, new ItemStack(Items.DIAMOND_PICKAXE));
        // The pickaxe is held so that breaking the block succeeds and it drops its items.
        assertTrue(game.breakBlock(game.player, pos));
        int coal = 0;
        int upgrades = 0;
        int generators = 0;
        // Gathers every item entity within one block of the generator's cell. Coal and upgrades
        // add up stack counts; generators count one per entity.
        for (EntityItem drop : game.world.getEntitiesWithinAABB(EntityItem.class, new AxisAlignedBB(pos).grow(1))) {
            Item dropped = drop.getItem().getItem();
            coal += dropped == Items.COAL ? drop.getItem().getCount() : 0;
            upgrades += dropped == item("upgrade_energy_multiplier") ? drop.getItem().getCount() : 0;
            generators += dropped == item("generator") ? 1 : 0;
        }
        // Ten coal went in and one was burning, so nine come back.
        assertEquals(9, coal);
        assertEquals(2, upgrades);
        assertEquals(1, generators);
    }

    @Test
    void expanderPlatesGoOnlyOnAMachineMergeIntoADoubleAndGrowTheFuelSlots() {
        GeneratorTileEntity generator = place();
        // The handler seen from the top side is kept and queried after the plates go on, so its
        // limits must follow the plates as they change.
        IItemHandler automation = generator.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, EnumFacing.UP);
        game.world.setBlockState(ground.west(), Blocks.STONE.getDefaultState());
        game.hold(game.player, new ItemStack(item("turret_base")));
        // A base at pos.west() gives the plates a second machine to attach to.
        game.rightClick(game.player, ground.west(), EnumFacing.UP);
        // A plain click on a machine opens its screen; placing against it takes a sneak.
        game.player.setSneaking(true);
        // Four tier-1 plates: one is refused on stone, two are placed, and one merges into a
        // double, leaving one in hand.
        game.hold(game.player, new ItemStack(item("expander_tier_1"), 4));
        assertEquals(EnumActionResult.FAIL, game.rightClick(game.player, ground, EnumFacing.EAST), "stone is no machine");
        // A plate on the base's west face goes to pos.west().west() and faces east, back toward
        // the base.
        game.rightClick(game.player, pos.west(), EnumFacing.WEST);
        assertEquals(EnumFacing.EAST, game.world.getBlockState(pos.west().west()).getValue(BlockInventoryExpander.FACING));
        // A plate on the generator's east face goes to pos.east() and faces west toward it.
        game.rightClick(game.player, pos, EnumFacing.EAST);
        IBlockState plate = game.world.getBlockState(pos.east());
        assertEquals(EnumFacing.WEST, plate.getValue(BlockInventoryExpander.FACING));
        assertFalse(plate.getValue(BlockInventoryExpander.DOUBLE));
        // One plate gives a fuel slot limit of 64 x 2 = 128, so a simulated 200 leaves 72.
        assertEquals(200 - 128, automation.insertItem(0, new ItemStack(Items.COAL, 200), true).getCount(), "64 x 2");

        // Clicking the plate's own outer face merges the held plate into it instead of placing a
        // new block.
        game.rightClick(game.player, pos.east(), EnumFacing.EAST);
        assertTrue(game.world.getBlockState(pos.east()).getValue(BlockInventoryExpander.DOUBLE));
        assertEquals(1, game.player.getHeldItemMainhand().getCount());
        // Tier 1 adds a stack per plate; a lava bucket keeps its own limit, so its bucket fits back.
        assertEquals(200 - 192, automation.insertItem(0, new ItemStack(Items.COAL, 200), false).getCount());
        automation.insertItem(1, new ItemStack(Items.LAVA_BUCKET), false);
        // A bucket stacks to one, so a second bucket into the filled slot 1 comes back whole.
        assertEquals(1, automation.insertItem(1, new ItemStack(Items.LAVA_BUCKET), false).getCount());

        game.player.setSneaking(false);
        game.hold(game.player, ItemStack.EMPTY);
        // No sneak and an empty hand, so this click opens the generator's screen.
        game.rightClick(game.player, pos, EnumFacing.NORTH);
        // The client cannot count plates: its window hands the server's count to its generator.
        assertEquals(192, ((GeneratorGui) game.client.currentScreen).inventorySlots.getSlot(36).getStack().getCount());
        assertEquals(192, ((GeneratorTileEntity) game.clientWorld.getTileEntity(pos)).getFuel().getSlotLimit(0));

        game.hold(game.player, new ItemStack(Items.DIAMOND_PICKAXE));
        game.breakBlock(game.player, pos.east());
        // The items around the broken plate total 2, the two merged plates.
        assertEquals(2, game.world.getEntitiesWithinAABB(EntityItem.class, new AxisAlignedBB(pos.east()).grow(1))
                .stream().mapToInt(drop -> drop.getItem().getCount()).sum());
        // With the plate gone, a fuel slot falls back to coal's 64.
        assertEquals(64, generator.getFuel().getSlotLimit(2));
    }

    @Test
    void theGeneratorKeepsItsStateThroughSaveAndLoadOlderSavesIncluded() {
        GeneratorTileEntity generator = place();
        // Coal goes straight into fuel slot 4 and one multiplier upgrade into the upgrade slot, so
        // burning starts on the next tick.
        generator.getFuel().setStackInSlot(4, new ItemStack(Items.COAL, 5));
        generator.getUpgrades().setStackInSlot(0, new ItemStack(item("upgrade_energy_multiplier")));
        // Two ticks at 80 RF each, with one upgrade, make 160 RF. The burn takes one coal (5 to 4)
        // and counts 1600 down to 1598.
        game.tick(2);
        // The reloaded tile entity must match the state just before the save.
        GeneratorTileEntity loaded = (GeneratorTileEntity) game.reload(pos);
        assertEquals(160, loaded.getEnergy());
        assertEquals(4, loaded.getFuel().getStackInSlot(4).getCount());
        assertEquals(1, loaded.getMultiplierUpgrades());
        assertEquals(1598, loaded.getBurnTime());
        assertEquals(1600, loaded.getBurnDuration());

        // A save from before the "Fuel" compound: the slot list, with more energy than the buffer holds.
        NBTTagCompound old = new NBTTagCompound();
        old.setString("id", "openmodularturrets:generator");
        old.setInteger("x", pos.getX());
        old.setInteger("y", pos.getY());
        old.setInteger("z", pos.getZ());
        // 2^40 RF is far past the buffer; on load it is clamped to 100000, the capacity the
        // tooltip showed.
        old.setLong("Energy", 1L << 40);
        NBTTagList items = new NBTTagList();
        // Each stick stack's count equals its slot number, so a stack that lands in a slot can be
        // told by its count.
        for (int slot : new int[] {2, 9}) {
            NBTTagCompound stack = new ItemStack(Items.STICK, slot).writeToNBT(new NBTTagCompound());
            // Each stack keeps its slot as a byte "Slot" key inside one "Items" list under
            // "Inventory".
            stack.setByte("Slot", (byte) slot);
            items.appendTag(stack);
        }
        NBTTagCompound inventory = new NBTTagCompound();
        inventory.setTag("Items", items);
        old.setTag("Inventory", inventory);
        loaded = (GeneratorTileEntity) game.load(old);
        assertEquals(100000, loaded.getEnergy());
        assertEquals(2, loaded.getFuel().getStackInSlot(2).getCount());
        // The old tag has no burn fields, so burn time starts at 0.
        assertEquals(0, loaded.getBurnTime());
        // Every fuel slot is checked: only slot 2 may hold anything.
        for (int slot = 0; slot < GeneratorTileEntity.FUEL_SLOTS; slot++) {
            assertEquals(slot == 2, !loaded.getFuel().getStackInSlot(slot).isEmpty(), "slot 9 lies past the grid");
        }
    }
}
