/*
 * Checks GeneratorLogic.burn, which pulls burn time from a list of fuel slots, yields energy on
 * each call while an item burns, and tracks the burn time left and the total burn duration.
 */
package pellaren.openmodularturrets.core.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.OptionalLong;

import org.junit.jupiter.api.Test;

class GeneratorLogicTest {
    private final GeneratorLogic logic = new GeneratorLogic();
    private int coal = 2;
    /**
     * The first slot never yields fuel. The second yields a burn time of 2 while coal lasts and
     * counts coal down on each poll.
     */
    private final List<GeneratorLogic.FuelSlot> slots = List.of(() -> 0, () -> coal-- > 0 ? 2 : 0);

    @Test
    void theGeneratorBurnsFuelIntoEnergyWithItsMultiplier() {
        assertEquals(1, GeneratorLogic.multiplier(0));
        // With room 100 and rate 10, multiplier(2) yields 30, so the multiplier at 2 is 3. One of
        // the item's 2 burn ticks is used.
        assertEquals(OptionalLong.of(30), logic.burn(100, 10, GeneratorLogic.multiplier(2), slots));
        assertEquals(1, logic.getBurnTime());
        assertEquals(2, logic.getBurnDuration());

        // A burning item burns on into a full buffer; no new one starts there.
        assertEquals(OptionalLong.of(10), logic.burn(0, 10, 1, slots));
        // The item is spent and zero room stops a new one from starting, so coal stays at 1.
        assertEquals(OptionalLong.empty(), logic.burn(0, 10, 1, slots));
        assertEquals(1, coal);

        logic.burn(100, 10, 1, slots);
        logic.burn(100, 10, 1, slots);
        assertEquals(OptionalLong.empty(), logic.burn(100, 10, 1, slots));
    }
}
