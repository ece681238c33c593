/*
 * Checks FloodFill.collect, which spreads from a start block through neighbours sharing a face
 * that pass the predicate. It returns them nearest first, up to a count limit.
 */
package pellaren.openmodularturrets.core.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FloodFillTest {
    /** An L of four blocks, with a loose block beside it that touches only at an edge. */
    private static final Set<BlockPosition> BLOCKS = Set.of(
            new BlockPosition(0, 0, 0), new BlockPosition(1, 0, 0), new BlockPosition(2, 0, 0),
            new BlockPosition(2, 1, 0), new BlockPosition(1, 1, 1));

    @Test
    void fillFollowsFacesNearestFirstUpToTheLimit() {
        // (1,1,1) shares only edges with the L, so a fill limited to 10 stops at the four L
        // blocks.
        assertEquals(List.of(new BlockPosition(0, 0, 0), new BlockPosition(1, 0, 0), new BlockPosition(2, 0, 0),
                new BlockPosition(2, 1, 0)), FloodFill.collect(new BlockPosition(0, 0, 0), BLOCKS::contains, 10));
        // A limit of 2 keeps the start and its nearest neighbour.
        assertEquals(List.of(new BlockPosition(0, 0, 0), new BlockPosition(1, 0, 0)),
                FloodFill.collect(new BlockPosition(0, 0, 0), BLOCKS::contains, 2));
        // A start outside the set yields an empty list, so the start itself must pass the
        // predicate.
        assertEquals(List.of(), FloodFill.collect(new BlockPosition(5, 5, 5), BLOCKS::contains, 10));
    }
}
