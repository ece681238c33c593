/*
 * Builds the generator screen's menu with the player's 36 slots, 9 fuel slots and one upgrade
 * slot, and syncs four long values: energy, capacity, burn time and burn duration. The server
 * factory wires the slots to the block entity's own containers and reads the values through
 * suppliers. The client factory uses empty local containers of the same sizes and a plain data
 * array sized for four longs. The getters read that data array back. On the client the generator
 * is null, so the validity check returns true there.
 */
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import pellaren.omlib.menu.LongContainerData;
import pellaren.openmodularturrets.blockentity.misc.GeneratorBlockEntity;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;
import pellaren.openmodularturrets.registry.ModMenus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Player slots, 9 fuel slots and the upgrade slot. On the client the generator is null and
 * the containers are local mirrors, so validity always holds there.
 */
public class GeneratorMenu extends AbstractContainerMenu {

    private static final double MAX_DISTANCE_SQR = 64.0D;

    /**
     * These indices must match the supplier order in server: energy, capacity, burn time, burn
     * duration.
     */
    private static final int DATA_ENERGY = 0;
    private static final int DATA_CAPACITY = 1;
    private static final int DATA_BURN_TIME = 2;
    private static final int DATA_BURN_DURATION = 3;

    /**
     * Slots are added in a fixed order (9 hotbar, 27 main, 9 fuel, then the upgrade), so fuel
     * takes menu indices 36–44 and the upgrade slot takes 45.
     */
    private static final int FUEL_START = 36;
    private static final int FUEL_END = 45;
    public static final int FUEL_X = 8;
    public static final int FUEL_Y = 17;
    public static final int FUEL_COLUMNS = 3;

    private static final int UPGRADE_SLOT = 45;
    public static final int UPGRADE_X = 90;
    public static final int UPGRADE_Y = 35;

    private final BlockPos pos;
    private final @Nullable GeneratorBlockEntity generator;
    private final ContainerData data;

    /**
     * Empty local containers sized like the generator's, with a data array
     * LongContainerData.size(4) wide so the four synced longs fit.
     */
    public static GeneratorMenu client(int containerId, Inventory playerInventory, BlockPos pos) {
        return new GeneratorMenu(containerId, playerInventory, pos, null,
                new SimpleContainer(9), new SimpleContainer(1),
                new SimpleContainerData(LongContainerData.size(4)));
    }

    public static GeneratorMenu server(int containerId, Inventory playerInventory, GeneratorBlockEntity generator) {
        return new GeneratorMenu(containerId, playerInventory, generator.m_58899_(), generator,
                generator.getFuelContainer(), generator.getUpgradeContainer(),
                new LongContainerData(new LongSupplier[]{generator::getEnergy, generator::getCapacity,
                        generator::getBurnTime, generator::getBurnDuration}));
    }

    private GeneratorMenu(int containerId, Inventory playerInventory, BlockPos pos,
            @Nullable GeneratorBlockEntity generator, Container fuel, Container upgrades, ContainerData data) {
        super(ModMenus.GENERATOR, containerId);
        this.pos = pos;
        this.generator = generator;
        this.data = data;

        // The player's level is captured once so the fuel slots' placement checks can call
        // GeneratorBlockEntity.isFuel with it.
        final Level level = playerInventory.f_35978_.m_9236_();
        for (int x = 0; x < 9; x++) {
            m_38897_(new Slot(playerInventory, x, 8 + x * 18, 142));
        }
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 9; x++) {
                m_38897_(new Slot(playerInventory, 9 + x + y * 9, 8 + x * 18, 84 + y * 18));
            }
        }
        // Fuel slots form a three-column grid; slot 4, for example, lands at column 1, row 1,
        // which is x = 26, y = 35.
        for (int slot = 0; slot < FUEL_END - FUEL_START; slot++) {
            m_38897_(new Slot(fuel, slot, FUEL_X + (slot % FUEL_COLUMNS) * 18,
                    FUEL_Y + (slot / FUEL_COLUMNS) * 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return GeneratorBlockEntity.isFuel(level, stack);
                }
            });
        }
        m_38897_(new Slot(upgrades, 0, UPGRADE_X, UPGRADE_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return GeneratorBlockEntity.isUpgrade(stack);
            }

            @Override
            public int m_6641_() {
                // The upgrade slot's limit is the ENERGY_MULTIPLIER type's per-slot maximum,
                // whatever upgrade is in it.
                return GeneratorUpgradeType.ENERGY_MULTIPLIER.maxPerSlot();
            }
        });
        m_38884_(data);
    }

    public BlockPos getPos() {
        return pos;
    }

    public long getEnergy() {
        return LongContainerData.read(data, DATA_ENERGY);
    }

    public long getCapacity() {
        return LongContainerData.read(data, DATA_CAPACITY);
    }

    /** Burn progress of the current item, 0..1. */
    public float getBurnProgress() {
        final long duration = LongContainerData.read(data, DATA_BURN_DURATION);
        // A duration of zero or less gives 0 instead of dividing by it, and the result is capped
        // at 1; a burn time of 50 against a duration of 200 gives 0.25.
        return duration <= 0L ? 0f : Math.min(1f, (float) LongContainerData.read(data, DATA_BURN_TIME) / duration);
    }

    @Override
    public @NotNull ItemStack m_7648_(Player player, int index) {
        final Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        final ItemStack stack = slot.m_7993_();
        final ItemStack original = stack.m_41777_();

        // Stacks from a player slot go to the upgrade slot if they are an upgrade, otherwise to
        // the fuel slots if they are fuel; any other stack is refused with an empty result.
        if (index < FUEL_START) {
            if (GeneratorBlockEntity.isUpgrade(stack)) {
                this.f_38839_.get(UPGRADE_SLOT).m_150659_(stack);
                // An unchanged count means the upgrade slot took nothing, so the move ends here
                // without touching the source slot.
                if (stack.m_41613_() == original.m_41613_()) {
                    return ItemStack.f_41583_; // upgrade slot can take no more
                }
            } else if (!GeneratorBlockEntity.isFuel(player.m_9236_(), stack)
                    || !m_38903_(stack, FUEL_START, FUEL_END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, FUEL_START, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // The copy is returned only if something moved; returning it when nothing moved could make
        // the caller repeat the move.
        return stack.m_41613_() == original.m_41613_() ? ItemStack.f_41583_ : original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Client menus have no generator to check against, so they stay open.
        if (generator == null) {
            return true;
        }
        // The menu closes once the generator is removed or the player's squared distance reaches
        // 64, that is, 8 blocks.
        return !generator.m_58901_() && player.m_20238_(Vec3.m_82512_(pos)) < MAX_DISTANCE_SQR;
    }
}
