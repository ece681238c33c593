package pellaren.openmodularturrets.tileentity.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import pellaren.openmodularturrets.core.energy.EnergyStore;
import pellaren.omlib.inventory.AutomationItemHandler;
import pellaren.omlib.inventory.LargeStackItemHandler;
import pellaren.omlib.power.OMEnergyStorage;
import pellaren.omlib.tileentity.TileEntityBase;
import pellaren.openmodularturrets.block.expander.BlockInventoryExpander;
import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.generator.GeneratorLogic;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.item.ItemGeneratorUpgrade;

/**
 * A fuel generator. Burning is done by {@link GeneratorLogic}; the tile holds the state and hands
 * the logic its context each tick.
 *
 * <p>Fuel slots use a {@link LargeStackItemHandler} whose per-slot limit grows with the
 * {@link SlotCapacity} given by adjacent inventory expanders.
 */
public class GeneratorTileEntity extends TileEntityBase implements ITickable {

    /** Number of fuel slots. */
    public static final int FUEL_SLOTS = 9;

    /** Stack size assumed for an empty slot. */
    private static final int DEFAULT_STACK = 64;

    /** Fuel inventory; the slot limit follows the current expander capacity. */
    private final LargeStackItemHandler fuel = new LargeStackItemHandler(FUEL_SLOTS) {
        @Override
        public boolean isItemValid(final int slot, @Nonnull final ItemStack stack) {
            return isFuel(stack);
        }

        @Override
        public int getSlotLimit(final int slot, @Nonnull final ItemStack stack) {
            // An empty stack has no item limit of its own, so the usual 64 stands in for the
            // expander-scaled limit.
            final int itemMax = stack.isEmpty() ? DEFAULT_STACK : stack.getMaxStackSize();
            // Leftovers (buckets, bottles) must fit back in the slot they occupied.
            return leavesRemainder(stack) ? itemMax : getSlotCapacity().limit(itemMax);
        }

        @Override
        protected void onContentsChanged(final int slot) {
            // Persists any fuel change, including the shrink done while burning.
            markDirty();
        }
    };

    /** Upgrade slot: generator upgrades only. */
    private final ItemStackHandler upgrades = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(final int slot, @Nonnull final ItemStack stack) {
            return isUpgrade(stack);
        }

        @Override
        public int getSlotLimit(final int slot) {
            return GeneratorUpgradeType.ENERGY_MULTIPLIER.maxPerSlot();
        }

        @Override
        protected void onContentsChanged(final int slot) {
            markDirty();
        }
    };

    /** Automation view of the fuel inventory; the predicate matches stacks that are not fuel. */
    private final IItemHandler automation = new AutomationItemHandler(fuel, stack -> !isFuel(stack));

    /**
     * Both fields wrap the same store, so the FE capability and the tile's own accounting see one
     * amount.
     */
    private final EnergyStore energy;
    private final OMEnergyStorage energyStorage;
    private final GeneratorLogic logic = new GeneratorLogic();
    /**
     * Built once in the constructor with one entry per fuel slot, in slot order; the logic pulls
     * fuel through these.
     */
    private final List<GeneratorLogic.FuelSlot> fuelSlots = new ArrayList<>();

    /**
     * Tiers of adjacent expander plates. {@code null} until the first scan —
     * {@link SlotCapacity#NONE} is a legitimate steady state, so it cannot double as "not scanned".
     */
    @Nullable
    private List<Integer> expanderTiers;

    /** Capacity received from the server on the client side; the client cannot count the plates. */
    private SlotCapacity clientSlotCapacity = SlotCapacity.NONE;

    public GeneratorTileEntity() {
        this.energy = new EnergyStore(
                OMTConfig.MISCELLANEOUS.generatorCapacity, 0L,
                OMTConfig.MISCELLANEOUS.generatorMaxOutput, this::markDirty);
        this.energyStorage = new OMEnergyStorage(energy);
        for (int i = 0; i < FUEL_SLOTS; i++) {
            // Copied to an effectively final local so each lambda keeps its own slot index.
            final int slot = i;
            fuelSlots.add(() -> consumeFuel(slot));
        }
    }

    /** Whether {@code stack} is a generator upgrade. */
    public static boolean isUpgrade(final ItemStack stack) {
        return stack.getItem() instanceof ItemGeneratorUpgrade;
    }

    /** Whether {@code stack} can be burned, judged by its furnace burn time. */
    public static boolean isFuel(final ItemStack stack) {
        return !stack.isEmpty() && TileEntityFurnace.getItemBurnTime(stack) > 0;
    }

    /**
     * Whether {@code stack} leaves a container item once burned (a lava bucket leaves an
     * empty one). Such stacks keep their normal stack limit in the fuel slots.
     */
    public static boolean leavesRemainder(final ItemStack stack) {
        return !stack.isEmpty() && stack.getItem().hasContainerItem(stack);
    }

    /** The fuel inventory as a raw handler. */
    public ItemStackHandler getFuel() {
        return fuel;
    }

    /**
     * Fuel capacity contributed by the expander plates on adjacent faces. The client returns what
     * the server last synced, since it cannot scan neighbours itself.
     */
    public SlotCapacity getSlotCapacity() {
        if (world != null && world.isRemote) {
            return clientSlotCapacity;
        }
        final List<Integer> tiers = expanderTiers;
        // Empty and unscanned both mean no expanders; only the server scan fills the list.
        return tiers == null || tiers.isEmpty()
                ? SlotCapacity.NONE
                : SlotCapacity.of(tiers, ConfigLogicSettings.INSTANCE::expanderStacks);
    }

    /** Stores the capacity synced from the server, used by the fuel slot limit client-side. */
    public void setClientSlotCapacity(final SlotCapacity capacity) {
        this.clientSlotCapacity = capacity;
    }

    /** Rescans the adjacent faces for expander plates on the server. */
    public void onNeighbourChanged() {
        if (world == null || world.isRemote) {
            return;
        }
        scanExpanders();
    }

    /** Collects the plate tiers around {@code pos}; any unloaded face suspends the scan. */
    private void scanExpanders() {
        // If any face is unloaded, the loop returns before assigning, so a tile that was never
        // scanned stays unscanned and update() tries again next tick.
        final List<Integer> tiers = new ArrayList<>();
        for (final EnumFacing facing : EnumFacing.VALUES) {
            final BlockPos neighbour = pos.offset(facing);
            if (!world.isBlockLoaded(neighbour)) {
                // Keep the previous result until every neighbour is loaded.
                return;
            }
            tiers.addAll(BlockInventoryExpander.plateTiers(world.getBlockState(neighbour)));
        }
        // Assigned only after all six faces were read; the list is unmodifiable because
        // getSlotCapacity reads it directly.
        this.expanderTiers = Collections.unmodifiableList(tiers);
    }

    /** The upgrade slot as a raw handler. */
    public ItemStackHandler getUpgrades() {
        return upgrades;
    }

    /** Stack count of the generator-multiplier upgrade, or 0 when the slot is empty. */
    public int getMultiplierUpgrades() {
        final ItemStack stack = upgrades.getStackInSlot(0);
        return isUpgrade(stack) ? stack.getCount() : 0;
    }

    /** Stored energy. */
    public long getEnergy() {
        return energy.getAmount();
    }

    /** Buffer capacity. */
    public long getCapacity() {
        return energy.getCapacity();
    }

    /** Remaining burn ticks of the current fuel item. */
    public int getBurnTime() {
        return logic.getBurnTime();
    }

    /** Ticks the current fuel item was worth. */
    public int getBurnDuration() {
        return logic.getBurnDuration();
    }

    @Override
    public void update() {
        // Burning, pushing and lit state are server-side; clients only get the synced block state.
        if (world.isRemote) {
            return;
        }

        if (expanderTiers == null) {
            scanExpanders(); // not scanned yet, e.g. right after loading
        }

        // Pushing first frees buffer space, so the burn below sees the larger free space. Energy
        // made this tick goes out on the next tick.
        pushEnergy();

        final boolean lit = burn();
        final IBlockState state = world.getBlockState(pos);
        // Skips the update if the block is no longer a generator, and writes only on change. Flag
        // 3 notifies neighbours and sends the change to clients.
        if (state.getBlock() instanceof BlockGenerator
                && state.getValue(BlockGenerator.LIT) != lit) {
            world.setBlockState(pos, state.withProperty(BlockGenerator.LIT, lit), 3);
        }
    }

    /** One burn step through {@link GeneratorLogic}; reports whether the block should render lit. */
    private boolean burn() {
        final OptionalLong produced = logic.burn(
                energy.getFreeSpace(),
                OMTConfig.MISCELLANEOUS.generatorEnergyPerTick,
                GeneratorLogic.multiplier(getMultiplierUpgrades()),
                fuelSlots);
        // Nothing produced this tick: render unlit.
        if (!produced.isPresent()) {
            return false;
        }
        energy.generate(produced.getAsLong());
        markDirty();
        return true;
    }

    /**
     * Takes one item from {@code slot} and returns its burn ticks; when the stack runs out, its
     * container item becomes the slot's new contents.
     */
    private int consumeFuel(final int slot) {
        final ItemStack stack = fuel.getStackInSlot(slot);
        // A slot that is empty or no longer fuel yields 0 ticks and is left as it is.
        if (!isFuel(stack)) {
            return 0;
        }
        final int ticks = TileEntityFurnace.getItemBurnTime(stack);
        // A lava bucket leaves an empty bucket; coal leaves nothing.
        final ItemStack remainder = stack.getItem().getContainerItem(stack);
        // The copy is shrunk and written back through setStackInSlot, which fires
        // onContentsChanged. For example, 3 coal become 2 coal, and a lone lava bucket becomes an
        // empty bucket.
        final ItemStack rest = stack.copy();
        rest.shrink(1);
        fuel.setStackInSlot(slot, rest.isEmpty() ? remainder : rest);
        return ticks;
    }

    /** Pushes energy to FE consumers on the neighbouring faces, throttled by the max output. */
    private void pushEnergy() {
        // One budget shared across all six faces per tick. With a max output of 1000 and a first
        // neighbour taking 600, later faces are offered at most 400.
        long remaining = energy.getMaxExtract();
        for (final EnumFacing facing : EnumFacing.VALUES) {
            if (remaining <= 0L || energy.getAmount() <= 0L) {
                return;
            }
            final TileEntity neighbour = world.getTileEntity(pos.offset(facing));
            if (neighbour == null
                    || !neighbour.hasCapability(CapabilityEnergy.ENERGY, facing.getOpposite())) {
                continue;
            }
            final IEnergyStorage target =
                    neighbour.getCapability(CapabilityEnergy.ENERGY, facing.getOpposite());
            if (target == null || !target.canReceive()) {
                continue;
            }
            // receiveEnergy takes an int, so the offer is capped at Integer.MAX_VALUE as well as
            // at the budget and the stored amount.
            final int offer = (int) Math.min(Integer.MAX_VALUE, Math.min(remaining, energy.getAmount()));
            final int accepted = target.receiveEnergy(offer, false);
            if (accepted > 0) {
                // Only what the target actually accepted leaves the buffer and the budget.
                energy.extract(accepted, false);
                remaining -= accepted;
            }
        }
    }

    @Override
    public boolean hasCapability(@Nonnull final Capability<?> capability, @Nullable final EnumFacing facing) {
        // Offered on every side and for a null side alike.
        return capability == CapabilityEnergy.ENERGY
                || capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY
                || super.hasCapability(capability, facing);
    }

    @Nullable
    @Override
    public <T> T getCapability(@Nonnull final Capability<T> capability, @Nullable final EnumFacing facing) {
        if (capability == CapabilityEnergy.ENERGY) {
            return CapabilityEnergy.ENERGY.cast(energyStorage);
        }
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            // Automation gets the wrapper, not the raw fuel handler; the upgrade slot is never
            // exposed.
            return CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(automation);
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public NBTTagCompound saveToNBT(@Nonnull final NBTTagCompound tag) {
        super.saveToNBT(tag);
        tag.setTag("Fuel", fuel.serializeNBT());
        tag.setTag("Upgrades", upgrades.serializeNBT());
        tag.setLong("Energy", energy.getAmount());
        tag.setInteger("BurnTime", logic.getBurnTime());
        tag.setInteger("BurnDuration", logic.getBurnDuration());
        return tag;
    }

    @Override
    public void loadFromNBT(@Nonnull final NBTTagCompound tag) {
        super.loadFromNBT(tag);

        if (tag.hasKey("Fuel", Constants.NBT.TAG_COMPOUND)) {
            final NBTTagCompound fuelTag = tag.getCompoundTag("Fuel");
            // Pin the saved size to the fuel grid.
            fuelTag.setInteger("Size", FUEL_SLOTS);
            // ItemStackHandler resizes itself to the saved "Size", so pinning it keeps exactly
            // FUEL_SLOTS slots whatever the save held.
            fuel.deserializeNBT(fuelTag);
        } else {
            // No "Fuel" compound: read the legacy slot list instead.
            loadPowerGeneratorSlots(tag);
        }

        if (tag.hasKey("Upgrades", Constants.NBT.TAG_COMPOUND)) {
            final NBTTagCompound upgradeTag = tag.getCompoundTag("Upgrades");
            // Same pinning for the single upgrade slot.
            upgradeTag.setInteger("Size", 1);
            upgrades.deserializeNBT(upgradeTag);
        }

        // Clamp to the configured capacity, which may be smaller than when the tile was saved.
        energy.setAmountUnchecked(Math.min(energy.getCapacity(), tag.getLong("Energy")));
        // Missing keys read as 0, so an older save resumes with nothing burning.
        logic.load(tag.getInteger("BurnTime"), tag.getInteger("BurnDuration"));
    }

    /** Restores fuel slots from a legacy save via {@link PowerGeneratorNbt}. */
    private void loadPowerGeneratorSlots(final NBTTagCompound tag) {
        for (final Map.Entry<Integer, NBTTagCompound> entry
                : PowerGeneratorNbt.readSlots(tag, FUEL_SLOTS).entrySet()) {
            // Keys are already below FUEL_SLOTS, so every index is a valid slot.
            fuel.setStackInSlot(entry.getKey(), new ItemStack(entry.getValue()));
        }
    }
}
