/*
 * Turns an ItemAccess into a Fabric SlottedStorage; the access names a window of container slots
 * plus insert and extract predicates. of wraps the whole container with InventoryStorage and keeps
 * only the window's slots. It then wraps each one in FilteredSlot, which checks a predicate before
 * forwarding a transfer and passes reads straight through.
 */
package pellaren.openmodularturrets.platform.fabric;

import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.CombinedSlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1799;

import pellaren.openmodularturrets.inventory.ItemAccess;

public final class FabricItemStorages {
    private FabricItemStorages() {
    }

    public static SlottedStorage<ItemVariant> of(ItemAccess access) {
        // A null direction wraps the container without any side view; per-side behaviour comes
        // only from the ItemAccess the caller picked for that side.
        var storage = InventoryStorage.of(access.container(), null);
        // The window runs from firstSlot up to, but not including, firstSlot + slotCount. For
        // example, firstSlot 2 and slotCount 3 keep slots 2, 3 and 4. subList throws if the window
        // runs past the container's last slot, and a slotCount of 0 gives an empty storage.
        List<SingleSlotStorage<ItemVariant>> slots = storage.getSlots().subList(access.firstSlot(), access.firstSlot() + access.slotCount());
        return new CombinedSlottedStorage<>(slots.stream()
                .map(slot -> new FilteredSlot(slot, access.canInsert(), access.canExtract()))
                .toList());
    }

    private record FilteredSlot(
            SingleSlotStorage<ItemVariant> slot,
            Predicate<class_1799> canInsert,
            Predicate<class_1799> canExtract
    ) implements SingleSlotStorage<ItemVariant> {
        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            // A refused resource returns 0 without touching the slot, so the transaction records
            // no change. The predicate sees a one-item stack built from the variant, not the
            // requested amount.
            return canInsert.test(resource.toStack()) ? slot.insert(resource, maxAmount, transaction) : 0;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            // Extraction is filtered the same way, checking canExtract against the requested
            // resource rather than the slot's current contents.
            return canExtract.test(resource.toStack()) ? slot.extract(resource, maxAmount, transaction) : 0;
        }

        @Override
        public boolean isResourceBlank() {
            return slot.isResourceBlank();
        }

        @Override
        public ItemVariant getResource() {
            return slot.getResource();
        }

        @Override
        public long getAmount() {
            return slot.getAmount();
        }

        @Override
        public long getCapacity() {
            return slot.getCapacity();
        }
    }
}
