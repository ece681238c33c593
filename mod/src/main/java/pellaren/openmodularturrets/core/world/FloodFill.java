package pellaren.openmodularturrets.core.world;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Breadth-first discovery of connected positions: positions nearer to the start are reached
 * first.
 */
public final class FloodFill {
    /**
     * Static helper only; never instantiated.
     */
    private FloodFill() {}

    /**
     * Starting at {@code start}, follows the six block faces through every position that
     * {@code joins} accepts, in breadth-first order, and stops once {@code limit} positions have
     * been collected. The start position itself must be accepted too — an empty result means the
     * start was rejected.
     */
    public static List<BlockPosition> collect(BlockPosition start, Predicate<BlockPosition> joins, int limit) {
        List<BlockPosition> found = new ArrayList<>();
        // A limit of zero or less returns an empty list without testing the predicate.
        if (limit <= 0 || !joins.test(start)) {
            return found;
        }
        Set<BlockPosition> seen = new HashSet<>();
        Queue<BlockPosition> queue = new ArrayDeque<>();
        // The start counts towards the limit, so a limit of 1 returns just the start.
        seen.add(start);
        queue.add(start);
        // The queue may still hold accepted positions when the limit stops the loop; they are left
        // out.
        while (!queue.isEmpty() && found.size() < limit) {
            BlockPosition pos = queue.remove();
            found.add(pos);
            for (Face face : Face.values()) {
                BlockPosition next = pos.relative(face);
                // Marking a position seen before testing it means each position is tested at most
                // once, rejected ones included.
                if (seen.add(next) && joins.test(next)) {
                    queue.add(next);
                }
            }
        }
        return found;
    }
}
