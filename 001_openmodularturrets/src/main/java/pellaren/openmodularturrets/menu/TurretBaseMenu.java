package pellaren.openmodularturrets.menu;

import java.util.function.LongSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import pellaren.openmodularturrets.core.energy.EnergyStore;
import pellaren.omlib.menu.LongContainerData;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.inventory.TurretBaseInventory;
import pellaren.openmodularturrets.item.AddonItem;
import pellaren.openmodularturrets.item.TurretBaseUpgradeItem;
import pellaren.openmodularturrets.registry.ModMenus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Player slots plus the base's items: 9 ammo, 2 addon and 2 upgrade slots; slots locked by
 * the tier are left out of the menu.
 *
 * <p>On a server {@code base} is the live block entity and the slots wrap the real
 * inventory. On a client {@code base} is null and the container is a
 * {@code SimpleContainer(SIZE)} mirror; validity then always holds.
 */
public class TurretBaseMenu extends AbstractContainerMenu {

    private static final double MAX_DISTANCE_SQR = 64.0D;
    private static final int DATA_ENERGY = 0;
    private static final int DATA_CAPACITY = 1;

    private final BlockPos pos;
    private final int tier;
    private final @Nullable TurretBaseBlockEntity base;
    private final ContainerData data;
    private final int baseSlotStart;
    private final int baseSlotEnd;

    /** Client-side menu: the tier comes from the block entity in the client level, defaulting to 1. */
    public static TurretBaseMenu client(int containerId, Inventory playerInventory, BlockPos pos) {
        final int tier = playerInventory.f_35978_.m_9236_().m_7702_(pos) instanceof TurretBaseBlockEntity blockEntity
                ? blockEntity.getTier() : 1;
        return new TurretBaseMenu(containerId, playerInventory, pos, tier, null,
                new SimpleContainer(TurretBaseInventory.SIZE),
                new SimpleContainerData(LongContainerData.size(2)));
    }

    public static TurretBaseMenu server(int containerId, Inventory playerInventory, TurretBaseBlockEntity base) {
        return new TurretBaseMenu(containerId, playerInventory, base.m_58899_(), base.getTier(), base,
                base.getInventory(), energyData(base.getLogic().getEnergy()));
    }

    private TurretBaseMenu(int containerId, Inventory playerInventory, BlockPos pos, int tier,
            @Nullable TurretBaseBlockEntity base, Container container, ContainerData data) {
        super(ModMenus.TURRET_BASE, containerId);
        this.pos = pos;
        this.tier = tier;
        this.base = base;
        this.data = data;

        for (int x = 0; x < 9; x++) {
            m_38897_(new Slot(playerInventory, x, 8 + x * 18, 142));
        }
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 9; x++) {
                m_38897_(new Slot(playerInventory, 9 + x + y * 9, 8 + x * 18, 84 + y * 18));
            }
        }
        baseSlotStart = this.f_38839_.size();
        for (int y = 0; y < 3; y++) { // ammo
            for (int x = 0; x < 3; x++) {
                m_38897_(new BaseSlot(container, TurretBaseInventory.AMMO_START + x + y * 3,
                        8 + x * 18, 17 + y * 18));
            }
        }
        addIfUsable(container, TurretBaseInventory.ADDON_START, 72, 18);
        addIfUsable(container, TurretBaseInventory.ADDON_START + 1, 92, 18);
        addIfUsable(container, TurretBaseInventory.UPGRADE_START, 72, 52);
        addIfUsable(container, TurretBaseInventory.UPGRADE_START + 1, 92, 52);
        baseSlotEnd = this.f_38839_.size();

        m_38884_(data);
    }

    private void addIfUsable(Container container, int slot, int x, int y) {
        if (TurretBaseInventory.isSlotUsable(slot, tier)) {
            m_38897_(new BaseSlot(container, slot, x, y));
        }
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getTier() {
        return tier;
    }

    public long getEnergy() {
        return LongContainerData.read(data, DATA_ENERGY);
    }

    public long getCapacity() {
        return LongContainerData.read(data, DATA_CAPACITY);
    }

    @Override
    public @NotNull ItemStack m_7648_(Player player, int index) {
        final Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        final ItemStack stack = slot.m_7993_();
        final ItemStack original = stack.m_41777_();
        if (index < baseSlotStart) {
            // addons and upgrades go to the slots after the ammo block, everything else to the ammo slots
            final boolean module = stack.m_41720_() instanceof AddonItem
                    || stack.m_41720_() instanceof TurretBaseUpgradeItem;
            final int start = module ? baseSlotStart + TurretBaseInventory.AMMO_COUNT : baseSlotStart;
            final int end = module ? baseSlotEnd : baseSlotStart + TurretBaseInventory.AMMO_COUNT;
            if (!moveToBaseSlots(stack, start, end)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, baseSlotStart, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return stack.m_41613_() == original.m_41613_() ? ItemStack.f_41583_ : original;
    }

    /**
     * Shift-move into base slots: first merges into occupied slots, then fills empty ones,
     * each through the slot's own placement and limit checks. Returns whether anything moved.
     */
    private boolean moveToBaseSlots(ItemStack stack, int start, int end) {
        final int originalCount = stack.m_41613_();
        for (boolean emptySlots : new boolean[]{false, true}) {
            for (int i = start; i < end && !stack.m_41619_(); i++) {
                final Slot slot = this.f_38839_.get(i);
                if (slot.m_6657_() != emptySlots) {
                    slot.m_150659_(stack);
                }
            }
        }
        return stack.m_41613_() != originalCount;
    }

    @Override
    public boolean m_6875_(Player player) {
        if (base == null) {
            return true;
        }
        return !base.m_58901_() && player.m_20238_(Vec3.m_82512_(pos)) < MAX_DISTANCE_SQR
                && base.getTrustManager().canOpenGui(PlayerAdapter.info(player));
    }

    /** Base slots validate through TurretBaseInventory's slot rules, not the raw container. */
    private static class BaseSlot extends Slot {
        BaseSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return TurretBaseInventory.mayPlace(m_150661_(), stack);
        }

        @Override
        public int m_5866_(ItemStack stack) {
            return Math.min(super.m_5866_(stack), TurretBaseInventory.getSlotLimit(m_150661_(), stack));
        }
    }

    private static ContainerData energyData(EnergyStore store) {
        return new LongContainerData(new LongSupplier[]{store::getAmount, store::getCapacity});
    }
}
