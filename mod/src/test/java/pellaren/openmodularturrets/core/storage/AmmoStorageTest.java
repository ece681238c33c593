/*
 * Checks AmmoSort, which rebuilds a list of slot stacks by merging stacks of one kind, ordering
 * them by registry name and splitting them by each item's slot limit. It also checks SlotCapacity,
 * which raises a slot limit by whole stacks from expander tiers. Items here are plain strings,
 * handled through the ITEMS adapter.
 */
package pellaren.openmodularturrets.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import pellaren.openmodularturrets.core.storage.AmmoSort.Stack;

class AmmoStorageTest {
    /** Items are their registry names; "minecraft:cobblestone" stacks to 64, everything else to 16. */
    private static final AmmoSort.Items<String> ITEMS = new AmmoSort.Items<>() {
        @Override public boolean isSameKind(String a, String b) { return a.equals(b); }
        @Override public String registryName(String item) { return item; }
        @Override public String variantName(String item) { return ""; }
        @Override public int slotLimit(String item) { return item.equals("minecraft:cobblestone") ? 64 : 16; }
    };

    /**
     * Renders a sorted result as space-separated stacks. orElseThrow fails the test when the sort
     * refused the items.
     */
    private static String layout(Optional<List<Stack<String>>> sorted) {
        return sorted.orElseThrow().stream().map(Stack::toString).collect(Collectors.joining(" "));
    }

    @Test
    void sortingMergesKindsOrdersNamespacesAndSplitsBySlotLimit() {
        List<Stack<String>> slots = List.of(
                new Stack<>("zmod:dart", 3),
                new Stack<>("openmodularturrets:bullet", 10),
                new Stack<>("minecraft:cobblestone", 40),
                new Stack<>("openmodularturrets:bullet", 12),
                new Stack<>("minecraft:cobblestone", 0),
                new Stack<>("minecraft:cobblestone", 50));

        // Cobblestone 40 + 0 + 50 = 90 splits into 64 and 26, and bullets 10 + 12 = 22 split into
        // 16 and 6. The namespaces sort as minecraft, openmodularturrets, zmod, and the empty
        // stack disappears.
        assertEquals("64xminecraft:cobblestone 26xminecraft:cobblestone 16xopenmodularturrets:bullet "
                + "6xopenmodularturrets:bullet 3xzmod:dart", layout(AmmoSort.sort(slots, 9, ITEMS)));
        // Sorting what is sorted changes nothing.
        assertEquals(layout(AmmoSort.sort(slots, 9, ITEMS)),
                layout(AmmoSort.sort(AmmoSort.sort(slots, 9, ITEMS).orElseThrow(), 9, ITEMS)));
        // What does not fit is refused whole.
        assertTrue(AmmoSort.sort(slots, 4, ITEMS).isEmpty());
    }

    @Test
    void expandersRaiseTheSlotLimit() {
        assertEquals(64, SlotCapacity.NONE.limit(64));
        // Tiers 1 and 1 give two bonus stacks, and the -3 does not lower that count.
        SlotCapacity two = SlotCapacity.of(List.of(1, 1, -3), tier -> tier);
        assertEquals(2, two.bonusStacks());
        // 64 × (1 + 2) = 192.
        assertEquals(192, two.limit(64));
        // A huge bonus yields Integer.MAX_VALUE rather than wrapping around.
        assertEquals(Integer.MAX_VALUE, new SlotCapacity(Integer.MAX_VALUE).limit(64));
    }
}
