package pellaren.openmodularturrets.core.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

/**
 * The arrangement that sorting the ammo produces.
 *
 * <p>The order is a pure function of the contents, so sorting an already sorted inventory
 * changes nothing.
 */
public final class AmmoSort {
  /** The namespace Minecraft itself owns; its items sort first. */
  public static final String MINECRAFT_NAMESPACE = "minecraft";

  /** This mod's namespace; its items sort after Minecraft's and before everything else. */
  public static final String OMT_NAMESPACE = "openmodularturrets";

  private AmmoSort() {
  }

  /**
   * An item and how many of it there are.
   */
  public static final class Stack<T> {
    private final T item;
    private final int count;

    public Stack(T item, int count) {
      this.item = item;
      this.count = count;
    }

    public T getItem() {
      return item;
    }

    public int getCount() {
      return count;
    }

    @Override
    public String toString() {
      return count + "x" + item;
    }
  }

  /**
   * Everything the sort needs to know about {@code T}.
   */
  public interface Items<T> {
    /** Whether two items belong in the same stack. */
    boolean isSameKind(T a, T b);

    /** The item's identifier, {@code <namespace>:<path>}; without a colon it counts as Minecraft's. */
    String registryName(T item);

    /** The name that orders items sharing a registry name. */
    String variantName(T item);

    /**
     * How many of {@code item} one slot may hold; anything below one is treated as one.
     */
    int slotLimit(T item);
  }

  /**
   * Lay {@code stacks} out across {@code slotCount} slots, or {@link Optional#empty}
   * if they cannot all be placed.
   *
   * <p>Stacks of the same kind are merged first. Kinds are ordered by namespace rank, then by
   * registry name, then by variant name, and each kind is split into slots of at most its slot limit.
   */
  public static <T> Optional<List<Stack<T>>> sort(List<Stack<T>> stacks, int slotCount, Items<T> items) {
    List<Kind<T>> kinds = new ArrayList<>();
    for (Stack<T> stack : stacks) {
      // Empty and negative stacks are dropped before merging, so they never take a slot or lower a
      // merged count.
      if (stack.count <= 0) {
        continue;
      }
      // This is a linear scan by isSameKind. The first stack seen of a kind supplies the item that
      // every output slot of that kind carries.
      Kind<T> existing = find(kinds, stack.item, items);
      if (existing == null) {
        kinds.add(new Kind<>(stack.item, stack.count));
      } else {
        // The count is a long, so merging many full stacks cannot overflow int.
        existing.count += stack.count;
      }
    }

    // List.sort is stable, so kinds equal on all three keys keep the order in which they were
    // first seen.
    kinds.sort(Comparator
      .comparingInt((Kind<T> k) -> namespaceRank(items.registryName(k.item)))
      .thenComparing(k -> items.registryName(k.item))
      .thenComparing(k -> items.variantName(k.item)));

    List<Stack<T>> out = new ArrayList<>();
    for (Kind<T> kind : kinds) {
      // A limit below one is raised to one, so each pass of the loop always lowers remaining.
      int limit = Math.max(1, items.slotLimit(kind.item));
      long remaining = kind.count;
      while (remaining > 0) {
        // The check comes before adding a slot, and the result is empty rather than partial. For
        // example, 130 of a kind with a limit of 64 and slotCount 2 fills 64 and 64, then fails on
        // the third slot.
        if (out.size() == slotCount) {
          return Optional.empty();
        }
        // The last slot takes the remainder: 130 with a limit of 64 gives 64, 64, 2.
        out.add(new Stack<>(kind.item, (int) Math.min(remaining, limit)));
        // This can go below zero on the last slot, which ends the loop.
        remaining -= limit;
      }
    }
    return Optional.of(Collections.unmodifiableList(out));
  }

  private static <T> Kind<T> find(List<Kind<T>> kinds, T item, Items<T> items) {
    for (Kind<T> kind : kinds) {
      if (items.isSameKind(kind.item, item)) {
        return kind;
      }
    }
    return null;
  }

  /**
   * Where a namespace sorts: {@code minecraft} (and names without a namespace) first, this mod's
   * second, everything else after.
   */
  static int namespaceRank(String registryName) {
    int colon = registryName.indexOf(':');
    // A name without a colon counts as Minecraft's. Otherwise the namespace is everything before
    // the first colon.
    String namespace = colon < 0 ? MINECRAFT_NAMESPACE : registryName.substring(0, colon);
    if (namespace.equals(MINECRAFT_NAMESPACE)) {
      return 0;
    } else if (namespace.equals(OMT_NAMESPACE)) {
      return 1;
    } else {
      return 2;
    }
  }

  private static final class Kind<T> {
    private final T item;
    private long count;

    private Kind(T item, long count) {
      this.item = item;
      this.count = count;
    }
  }
}
