/*
 * Backs the generator screen on both server and client. It lays out 36 player slots, the
 * generator's fuel slots and one upgrade slot. It also syncs five integers (energy, capacity, burn
 * time, burn duration and bonus stacks) through WindowValues. On the server, addListener and
 * detectAndSendChanges push those values to listeners. On the client, updateProgressBar stores
 * each one and copies the bonus stack count back into the generator, while the getters read the
 * synced values for drawing. transferStackInSlot moves shift-clicked stacks between the player
 * inventory and the generator slots.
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
    /**
     * Indices into the WindowValues array; they must match the order of the suppliers passed in
     * the constructor.
     */
    private static final int DATA_ENERGY = 0;
    private static final int DATA_CAPACITY = 1;
    private static final int DATA_BURN_TIME = 2;
    private static final int DATA_BURN_DURATION = 3;
    private static final int DATA_BONUS_STACKS = 4;

    /**
     * These assume nine fuel slots right after the 36 player slots; FUEL_END is exclusive,
     * matching mergeItemStack's end bound.
     */
    private static final int FUEL_START = 36;
    private static final int FUEL_END = 45;
    private static final int UPGRADE_SLOT = 45;

    /**
     * Pixel positions; fuel slots fill a grid FUEL_COLUMNS wide with 18-pixel cells.
     */
    public static final int FUEL_X = 8;
    public static final int FUEL_Y = 17;
    public static final int FUEL_COLUMNS = 3;
    public static final int UPGRADE_X = 90;
    public static final int UPGRADE_Y = 35;

    private final GeneratorTileEntity generator;
    private final WindowValues values;

    public GeneratorContainer(InventoryPlayer inventoryPlayer, GeneratorTileEntity generator) {
        this.generator = generator;

        // Energy and capacity are narrowed to int for syncing and clamped first: 3,000,000,000
        // stored energy is sent as 2,147,483,647.
        this.values = new WindowValues(new IntSupplier[]{
                () -> (int) Math.min(Integer.MAX_VALUE, generator.getEnergy()),
                () -> (int) Math.min(Integer.MAX_VALUE, generator.getCapacity()),
                generator::getBurnTime,
                generator::getBurnDuration,
                () -> generator.getSlotCapacity().bonusStacks()
        });

        // Player inventory, Slot 0-35
        for (int x = 0; x < 9; ++x) {
            // Hotbar, indices 0-8, sits in the bottom row at y 142.
            addSlotToContainer(new Slot(inventoryPlayer, x, 8 + x * 18, 142));
        }
        for (int y = 0; y < 3; ++y) {
            for (int x = 0; x < 9; ++x) {
                // Main inventory, indices 9-35, in rows at y 84, 102 and 120.
                addSlotToContainer(new Slot(inventoryPlayer, 9 + x + y * 9, 8 + x * 18, 84 + y * 18));
            }
        }

        // Fuel slots, Slot.index 36-44
        for (int slot = 0; slot < GeneratorTileEntity.FUEL_SLOTS; ++slot) {
            // Slot 4, for example, lands in column 1, row 1: x 26, y 35.
            addSlotToContainer(new LargeStackSlot(generator.getFuel(), slot, FUEL_X + (slot % FUEL_COLUMNS) * 18, FUEL_Y + (slot / FUEL_COLUMNS) * 18));
        }

        // Upgrade slot, Slot.index 45
        addSlotToContainer(new SlotItemHandler(generator.getUpgrades(), 0, UPGRADE_X, UPGRADE_Y));
    }

    public long getEnergy() {
        return values.get(DATA_ENERGY);
    }

    public long getCapacity() {
        return values.get(DATA_CAPACITY);
    }

    public float getBurnProgress() {
        int duration = values.get(DATA_BURN_DURATION);
        // A zero or negative duration gives 0 instead of dividing by it; burn time 50 of 200 gives
        // 0.25, capped at 1.
        return duration <= 0 ? 0 : Math.min(1, (float) values.get(DATA_BURN_TIME) / duration);
    }

    public SlotCapacity getSlotCapacity() {
        // A new SlotCapacity is built on each call from the latest synced bonus count.
        return new SlotCapacity(values.get(DATA_BONUS_STACKS));
    }

    @Override
    public void addListener(@Nonnull IContainerListener listener) {
        super.addListener(listener);
        // WindowValues is handed the listener too, so the synced integers reach it along with the
        // slots.
        values.addListener(this, listener);
    }

    @Override
    public void detectAndSendChanges() {
        super.detectAndSendChanges();
        values.detectAndSendChanges(this, listeners);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void updateProgressBar(int id, int data) {
        values.updateProgressBar(id, data);
        // This runs after every value update, not only bonus stacks, so the client generator
        // always holds the latest capacity.
        generator.setClientSlotCapacity(getSlotCapacity());
    }

    @ParametersAreNonnullByDefault
    @Override
    public boolean canInteractWith(EntityPlayer player) {
        // 64 is 8 squared, so the player must stay within 8 blocks of the block centre while the
        // tile is valid.
        return !generator.isInvalid() && player.getDistanceSq(generator.getPos().getX() + 0.5D, generator.getPos().getY() + 0.5D, generator.getPos().getZ() + 0.5D) < 64.0D;
    }

    @Nonnull
    @Override
    public ItemStack transferStackInSlot(EntityPlayer player, int index) {
        Slot slot = inventorySlots.get(index);
        if (slot == null || !slot.getHasStack()) {
            return ItemStack.EMPTY;
        }

        ItemStack slotStack = slot.getStack();
        ItemStack original = slotStack.copy();

        // From the player inventory, upgrades go only to slot 45, fuel only to 36-44, and anything
        // else is refused.
        if (index < FUEL_START) {
            if (GeneratorTileEntity.isUpgrade(slotStack)) {
                if (!mergeItemStack(slotStack, UPGRADE_SLOT, UPGRADE_SLOT + 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (GeneratorTileEntity.isFuel(slotStack)) {
                if (!mergeItemStack(slotStack, FUEL_START, FUEL_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                return ItemStack.EMPTY;
            }
        } else if (!mergeItemStack(slotStack, 0, FUEL_START, false)) {
            return ItemStack.EMPTY;
        }

        // mergeItemStack shrinks slotStack in place; an emptied slot is cleared and a partly moved
        // one is stored again.
        if (slotStack.isEmpty()) {
            slot.putStack(ItemStack.EMPTY);
        } else {
            slot.putStack(slotStack);
        }

        // EMPTY when nothing moved tells the caller to stop repeating the shift-click; otherwise
        // the pre-move copy is returned.
        return slotStack.getCount() == original.getCount() ? ItemStack.EMPTY : original;
    }
}
