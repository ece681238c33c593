/*
 * Lays out the player's 36 slots and then the turret base's slots, and moves stacks between them
 * on shift-click. It also carries the base's energy and capacity to the client as int window
 * values. Addon and upgrade slots are added only if the tier read at construction unlocks them, so
 * the range of base slots varies with the tier. The recorded start and end of that range let the
 * transfer logic route stacks without knowing which slots were skipped. Energy values travel
 * through the WindowValues listener and change hooks, and the client receives them in
 * updateProgressBar.
 */
package pellaren.openmodularturrets.menu;

import java.util.function.IntSupplier;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import pellaren.omlib.container.LargeStackSlot;
import pellaren.omlib.container.WindowValues;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.core.energy.EnergyStore;
import pellaren.openmodularturrets.inventory.TurretBaseInventory;
import pellaren.openmodularturrets.item.AddonMetaItem;
import pellaren.openmodularturrets.item.UpgradeMetaItem;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Player slots plus the base's items: 9 ammo, 2 addon and 2 upgrade slots; slots locked by
 * the tier are left out of the menu.
 *
 * <p>On a server {@code base} is the live tile entity; on a client it is the client's copy, whose
 * slots the server's contents reach, and energy and capacity arrive as window values.
 */
public class TurretBaseMenu extends Container {

    private static final double MAX_DISTANCE_SQR = 64.0D;
    private static final int DATA_ENERGY = 0;
    private static final int DATA_CAPACITY = 1;

    private final BlockPos pos;
    /**
     * The tier is read once, so the menu's slot layout stays fixed while it is open even if the
     * base changes tier.
     */
    private final int tier;
    private final TurretBase base;
    private final WindowValues data;
    private final int baseSlotStart;
    private final int baseSlotEnd;

    public TurretBaseMenu(InventoryPlayer playerInventory, TurretBase base) {
        this.pos = base.getPos();
        this.tier = base.getTier();
        this.base = base;
        this.data = energyData(base.getLogic().getEnergy());
        final TurretBaseInventory inventory = base.getInventory();

        for (int x = 0; x < 9; x++) {
            addSlotToContainer(new Slot(playerInventory, x, 8 + x * 18, 142));
        }
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 9; x++) {
                addSlotToContainer(new Slot(playerInventory, 9 + x + y * 9, 8 + x * 18, 84 + y * 18));
            }
        }
        // Base slots begin right after the 36 player slots, so baseSlotStart is 36 and the ammo
        // block covers 36–44.
        baseSlotStart = this.inventorySlots.size();
        for (int y = 0; y < 3; y++) { // ammo
            for (int x = 0; x < 3; x++) {
                addSlotToContainer(new BaseSlot(inventory, TurretBaseInventory.AMMO_START + x + y * 3,
                        8 + x * 18, 17 + y * 18));
            }
        }
        // Locked slots are skipped rather than disabled, so baseSlotEnd ranges from 45 when no
        // module slot is unlocked to 49 when all four are.
        addIfUsable(inventory, TurretBaseInventory.ADDON_START, 72, 18);
        addIfUsable(inventory, TurretBaseInventory.ADDON_START + 1, 92, 18);
        addIfUsable(inventory, TurretBaseInventory.UPGRADE_START, 72, 52);
        addIfUsable(inventory, TurretBaseInventory.UPGRADE_START + 1, 92, 52);
        baseSlotEnd = this.inventorySlots.size();
    }

    private void addIfUsable(TurretBaseInventory inventory, int slot, int x, int y) {
        if (TurretBaseInventory.isSlotUsable(slot, tier)) {
            addSlotToContainer(new BaseSlot(inventory, slot, x, y));
        }
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getTier() {
        return tier;
    }

    public long getEnergy() {
        return data.get(DATA_ENERGY);
    }

    public long getCapacity() {
        return data.get(DATA_CAPACITY);
    }

    @Override
    public void addListener(IContainerListener listener) {
        super.addListener(listener);
        // The window values get the same listener, so energy and capacity reach it along with slot
        // contents.
        data.addListener(this, listener);
    }

    @Override
    public void detectAndSendChanges() {
        super.detectAndSendChanges();
        data.detectAndSendChanges(this, listeners);
    }

    @Override
    public void updateProgressBar(int id, int value) {
        // On the client the incoming value is stored in the window values, where getEnergy and
        // getCapacity read it.
        data.updateProgressBar(id, value);
    }

    @Override
    public ItemStack transferStackInSlot(EntityPlayer player, int index) {
        final Slot slot = this.inventorySlots.get(index);
        if (!slot.getHasStack()) {
            return ItemStack.EMPTY;
        }
        final ItemStack stack = slot.getStack();
        final ItemStack original = stack.copy();
        if (index < baseSlotStart) {
            // addons and upgrades go to the slots after the ammo block, everything else to the ammo slots
            final boolean module = stack.getItem() instanceof AddonMetaItem
                    || stack.getItem() instanceof UpgradeMetaItem;
            // Module slots start after the nine ammo slots; for example, with one addon and one
            // upgrade unlocked, modules go to 45–46 and other items to 36–44.
            final int start = module ? baseSlotStart + TurretBaseInventory.AMMO_COUNT : baseSlotStart;
            final int end = module ? baseSlotEnd : baseSlotStart + TurretBaseInventory.AMMO_COUNT;
            if (!moveToBaseSlots(stack, start, end)) {
                return ItemStack.EMPTY;
            }
        } else if (!mergeItemStack(stack, 0, baseSlotStart, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.putStack(ItemStack.EMPTY);
        } else {
            slot.onSlotChanged();
        }
        return stack.getCount() == original.getCount() ? ItemStack.EMPTY : original;
    }

    /**
     * Shift-move into base slots: first merges into occupied slots, then fills empty ones,
     * each through the slot's own placement and limit checks. Returns whether anything moved.
     */
    private boolean moveToBaseSlots(ItemStack stack, int start, int end) {
        final int originalCount = stack.getCount();
        // Runs twice over the range: the first pass visits only occupied slots so matching stacks
        // merge first, and the second fills empty slots.
        for (boolean emptySlots : new boolean[]{false, true}) {
            for (int i = start; i < end && !stack.isEmpty(); i++) {
                final Slot slot = this.inventorySlots.get(i);
                if (slot.getHasStack() != emptySlots && slot.isItemValid(stack)) {
                    // Insertion goes through the inventory's handler, so the per-slot limits in
                    // getSlotLimit apply; the stack is then cut down to the remainder that did not
                    // fit.
                    final ItemStack rest = ((BaseSlot) slot).getItemHandler().insertItem(slot.getSlotIndex(), stack, false);
                    stack.setCount(rest.getCount());
                }
            }
        }
        // Comparing against the starting count tells the caller whether any part of the stack
        // moved.
        return stack.getCount() != originalCount;
    }

    @Override
    public boolean canInteractWith(EntityPlayer player) {
        // Access needs three things: the base is still valid, the player is under 8 blocks from
        // the block's center (squared distance below 64), and PlayerUtil allows access to the
        // block.
        return !base.isInvalid() && player.getDistanceSq(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) < MAX_DISTANCE_SQR
                && PlayerUtil.canPlayerAccessBlock(player, base);
    }

    /** Base slots validate through TurretBaseInventory's slot rules, not the raw handler. */
    private static class BaseSlot extends LargeStackSlot {
        BaseSlot(TurretBaseInventory inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean isItemValid(ItemStack stack) {
            // The slot-type rule from mayPlace is checked before the parent class's own check.
            return TurretBaseInventory.mayPlace(getSlotIndex(), stack) && super.isItemValid(stack);
        }
    }

    private static WindowValues energyData(EnergyStore store) {
        // Window values carry ints, so larger amounts are capped; a capacity of 3,000,000,000
        // would read as 2,147,483,647 on the client.
        return new WindowValues(new IntSupplier[]{() -> (int) Math.min(Integer.MAX_VALUE, store.getAmount()),
                () -> (int) Math.min(Integer.MAX_VALUE, store.getCapacity())});
    }
}
