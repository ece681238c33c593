/*
 * Checks EnergyStore, a buffer with a capacity, separate per-call insert and extract rates, and a
 * callback run on changes. The test also covers generate, consume, drain and setCapacity, each of
 * which applies those limits in its own way.
 */
package pellaren.openmodularturrets.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class EnergyStoreTest {
    private final AtomicInteger changes = new AtomicInteger();
    /**
     * Capacity 1000, insert rate 100 and extract rate 50. The counter ends at 2 after the two real
     * transfers, so neither the refused negative insert nor the simulated one bumps it.
     */
    private final EnergyStore store = new EnergyStore(1000, 100, 50, changes::incrementAndGet);

    @Test
    void transfersAreCappedByRateRoomAndStock() {
        assertEquals(100, store.insert(250, false));
        assertEquals(100, store.getAmount());
        assertEquals(50, store.extract(80, false));
        assertEquals(0, store.insert(-5, false));
        assertEquals(2, changes.get());

        // A simulated insert reports 100 but leaves the amount at 100 - 50 = 50.
        assertEquals(100, store.insert(100, true));
        assertEquals(50, store.getAmount());
        assertEquals(2, changes.get());

        // Generation passes the insert rate but not the free space.
        assertEquals(950, store.generate(5000));
        // The 950 generated is 1000 minus the 50 already held, so the store is now full.
        assertEquals(0, store.insert(10, false));
        assertEquals(0, store.getFreeSpace());
    }

    @Test
    void consumeIsAllOrNothingAndShrinkingTrims() {
        store.generate(300);
        assertFalse(store.consume(301));
        assertFalse(store.consume(-1));
        assertTrue(store.consume(300));
        assertEquals(0, store.getAmount());

        store.generate(800);
        // Shrinking to 500 trims the 800 held down to 500. setAmountUnchecked then goes past
        // capacity, free space floors at 0, and drain takes all 700 without regard to the extract
        // rate of 50.
        store.setCapacity(500);
        assertEquals(500, store.getAmount());
        store.setAmountUnchecked(700);
        assertEquals(0, store.getFreeSpace());
        assertEquals(700, store.drain(1000));
    }
}
