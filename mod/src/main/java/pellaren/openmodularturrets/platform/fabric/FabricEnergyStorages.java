package pellaren.openmodularturrets.platform.fabric;

import com.google.common.collect.MapMaker;

import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

import pellaren.openmodularturrets.core.energy.EnergyAccess;
import pellaren.openmodularturrets.core.energy.EnergyStore;

import team.reborn.energy.api.EnergyStorage;

/**
 * Wraps an {@link EnergyStore} in a Team Reborn {@link EnergyStorage}, letting Fabric block entities keep their
 * engine-agnostic {@link EnergyAccess} field while consumers move energy through {@code EnergyStorageUtil.move}.
 *
 * <p>The adapter is transaction-aware: insertions and extractions register a snapshot participant that restores the
 * previous amount when the enclosing transaction aborts.
 *
 * <p>Adapters are weakly cached per store so repeated wraps of the same store share one instance without leaking
 * stores whose block entities have gone away.
 */
public final class FabricEnergyStorages {
    /**
     * Weak keys compare by identity, so each store object gets its own adapter; weak values let an
     * unused adapter be collected and rebuilt on the next call.
     */
    private static final Map<EnergyStore, StoreStorage> STORES =
            new MapMaker().weakKeys().weakValues().makeMap();

    private FabricEnergyStorages() {
    }

    /**
     * Only EnergyStore can be adapted; any other EnergyAccess throws IllegalArgumentException.
     */
    public static EnergyStorage of(EnergyAccess access) {
        if (access instanceof EnergyStore store) {
            return STORES.computeIfAbsent(store, StoreStorage::new);
        }
        throw new IllegalArgumentException("No Team Reborn Energy adapter for " + access.getClass());
    }

    /**
     * The snapshot is the stored amount; an aborted transaction writes it back through
     * readSnapshot.
     */
    private static final class StoreStorage extends SnapshotParticipant<Long> implements EnergyStorage {
        private final EnergyStore store;

        StoreStorage(EnergyStore store) {
            this.store = store;
        }

        @Override
        public boolean supportsInsertion() {
            // A store whose max insert is 0 reports no insertion support.
            return store.getMaxInsert() > 0;
        }

        @Override
        public long insert(long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notNegative(maxAmount);
            // Simulate first so snapshots are taken only when something will change; the real
            // insert then applies exactly the simulated amount.
            long inserted = store.insert(maxAmount, true);
            if (inserted > 0) {
                // Must run before the real insert so the snapshot records the amount before the
                // change.
                updateSnapshots(transaction);
                store.insert(inserted, false);
            }
            return inserted;
        }

        @Override
        public boolean supportsExtraction() {
            return store.getMaxExtract() > 0;
        }

        @Override
        public long extract(long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notNegative(maxAmount);
            // Same order as insert: simulate, snapshot, then apply exactly the simulated amount.
            long extracted = store.extract(maxAmount, true);
            if (extracted > 0) {
                updateSnapshots(transaction);
                store.extract(extracted, false);
            }
            return extracted;
        }

        @Override
        public long getAmount() {
            return store.getAmount();
        }

        @Override
        public long getCapacity() {
            return store.getCapacity();
        }

        @Override
        protected Long createSnapshot() {
            return store.getAmount();
        }

        @Override
        protected void readSnapshot(Long snapshot) {
            // Restores the amount captured by createSnapshot when the enclosing transaction
            // aborts.
            store.setAmountUnchecked(snapshot);
        }
    }
}
