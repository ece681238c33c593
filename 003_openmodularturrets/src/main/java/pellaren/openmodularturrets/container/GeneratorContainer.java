/*
 * Builds the inventory window for a generator: the player's hotbar and main inventory, nine fuel
 * slots in a three-column grid, and one upgrade slot. Five generator readings are read through
 * suppliers held in a WindowValues. Registering a listener and each change check push those
 * readings on, and on the client each incoming value is stored and the rebuilt slot capacity is
 * handed back to the generator. The getters turn the stored numbers into energy, capacity, burn
 * progress and slot capacity for display. A shift-click moves a stack between the player slots and
 * the generator's slots.
 */
package pellaren.openmodularturrets.container;

import java.util.function.IntSupplier;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.SlotItemHandler;

import pellaren.omlib.container.LargeStackContainer;
import pellaren.omlib.container.LargeStackSlot;
import pellaren.omlib.container.WindowValues;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

public class GeneratorContainer extends LargeStackContainer {

	//Ordinal: energy, capacity, burn time, burn duration.
	private static final int DATA_ENERGY = 0;
	private static final int DATA_CAPACITY = 1;
	private static final int DATA_BURN_TIME = 2;
	private static final int DATA_BURN_DURATION = 3;
	//Bonus stacks of the generator's slot capacity.
	private static final int DATA_BONUS_STACKS = 4;

	//Container slot indices; the player inventory takes 0 to 35.
	private static final int FUEL_START = 36;
	/**
	 * FUEL_END is exclusive, so the fuel slots are 36 to 44 (45 - 36 = 9 slots), and the upgrade
	 * slot comes right after them.
	 */
	private static final int FUEL_END = 45;
	private static final int UPGRADE_SLOT = 45;

	public static final int FUEL_X = 8;
	public static final int FUEL_Y = 17;
	public static final int FUEL_COLUMNS = 3;
	public static final int UPGRADE_X = 90;
	public static final int UPGRADE_Y = 35;

	private final GeneratorTileEntity generator;
	private final WindowValues values;

	public GeneratorContainer(InventoryPlayer inventoryPlayer, GeneratorTileEntity generator) {
		this.generator = generator;
		// The supplier order must match the DATA_ indices, since the getters read values by those
		// positions. Energy and capacity are longs clamped to Integer.MAX_VALUE because each
		// window value is an int.
		this.values = new WindowValues(new IntSupplier[]{
				() -> (int) Math.min(Integer.MAX_VALUE, generator.getEnergy()),
				() -> (int) Math.min(Integer.MAX_VALUE, generator.getCapacity()),
				generator::getBurnTime,
				generator::getBurnDuration,
				() -> generator.getSlotCapacity().bonusStacks()
		});

		//Hotbar
		for (int x = 0; x < 9; x++) {
			// Hotbar inventory indices 0 to 8 become container slots 0 to 8, at y 142 below the
			// main grid.
			func_75146_a(new Slot(inventoryPlayer, x, 8 + x * 18, 142));
		}
		//Main player inventory
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 9; x++) {
				// Inventory indices 9 to 35 fill three rows, so the player slots end at container
				// index 35 and the fuel slots can start at FUEL_START.
				func_75146_a(new Slot(inventoryPlayer, 9 + x + y * 9, 8 + x * 18, 84 + y * 18));
			}
		}

		for (int slot = 0; slot < FUEL_END - FUEL_START; slot++) {
			// The grid position comes from the slot number: slot 4 gives x = 8 + (4 % 3) * 18 = 26
			// and y = 17 + (4 / 3) * 18 = 35.
			func_75146_a(new LargeStackSlot(generator.getFuel(), slot,
					FUEL_X + slot % FUEL_COLUMNS * 18, FUEL_Y + slot / FUEL_COLUMNS * 18));
		}

		func_75146_a(new SlotItemHandler(generator.getUpgrades(), 0, UPGRADE_X, UPGRADE_Y));
	}

	public long getEnergy() {
		return values.get(DATA_ENERGY);
	}

	public long getCapacity() {
		return values.get(DATA_CAPACITY);
	}

	public float getBurnProgress() {
		int duration = values.get(DATA_BURN_DURATION);
		// A burn time of 50 against a duration of 200 gives 0.25. A duration of zero or less
		// returns 0 instead of dividing, and the result is capped at 1.
		return duration <= 0 ? 0 : Math.min(1, (float) values.get(DATA_BURN_TIME) / duration);
	}

	public SlotCapacity getSlotCapacity() {
		return new SlotCapacity(values.get(DATA_BONUS_STACKS));
	}

	@Override
	public void func_75132_a(@Nonnull IContainerListener listener) {
		super.func_75132_a(listener);
		values.addListener(this, listener);
	}

	@Override
	public void func_75142_b() {
		super.func_75142_b();
		values.detectAndSendChanges(this, field_75149_d);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_75137_b(int id, int data) {
		values.updateProgressBar(id, data);
		// Each update, even one for another value, rebuilds the client generator's slot capacity
		// from the stored bonus stacks.
		generator.setClientSlotCapacity(getSlotCapacity());
	}

	@ParametersAreNonnullByDefault
	@Override
	public boolean func_75145_c(EntityPlayer player) {
		// The window closes once the generator's check fails, or when the player's measured
		// distance to the block centre (+0.5 on each axis) is 64 or more.
		return !generator.func_145837_r() && player.func_70092_e(
				generator.func_174877_v().func_177958_n() + 0.5, generator.func_174877_v().func_177956_o() + 0.5, generator.func_174877_v().func_177952_p() + 0.5) < 64;
	}

	@Nonnull
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int index) {
		Slot slot = field_75151_b.get(index);

		if (slot == null || !slot.func_75216_d()) {
			return ItemStack.field_190927_a;
		}

		ItemStack stack = slot.func_75211_c();
		ItemStack original = stack.func_77946_l();

		// Indices below 36 are player slots. Upgrades may only go to slot 45, fuel only to slots
		// 36 to 44, and any other item is left in place.
		if (index < FUEL_START) {
			if (GeneratorTileEntity.isUpgrade(stack)) {
				if (!func_75135_a(stack, UPGRADE_SLOT, UPGRADE_SLOT + 1, false)) {
					return ItemStack.field_190927_a;
				}
			} else if (!GeneratorTileEntity.isFuel(stack) || !func_75135_a(stack, FUEL_START, FUEL_END, false)) {
				return ItemStack.field_190927_a;
			}
		} else if (!func_75135_a(stack, 0, FUEL_START, false)) {
			return ItemStack.field_190927_a;
		}

		if (stack.func_190926_b()) {
			slot.func_75215_d(ItemStack.field_190927_a);
		} else {
			slot.func_75215_d(stack);
		}

		// If the count did not change, the empty stack is returned; otherwise the copy taken
		// before the move is returned.
		return stack.func_190916_E() == original.func_190916_E() ? ItemStack.field_190927_a : original;
	}
}
