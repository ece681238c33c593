package pellaren.openmodularturrets.core.storage;

import java.util.Collection;
import java.util.function.IntUnaryOperator;

/**
 * How many of an item one base slot can hold once the expander modules in the base are counted.
 */
public final class SlotCapacity {

  public static final int MAX_TIER = 3;

  public static final int MAX_STACKED = 2;

  /** A limit with nothing adding to it. */
  public static final SlotCapacity NONE = new SlotCapacity(0);

  private final int bonusStacks;

  public SlotCapacity(int bonusStacks) {
    // Negative bonuses become zero, so limit never goes below maxStackSize.
    this.bonusStacks = Math.max(0, bonusStacks);
  }

  /**
   * Sum the extra stacks granted by the expanders of the given tiers; negative grants count as zero.
   */
  public static SlotCapacity of(Collection<Integer> expanderTiers, IntUnaryOperator stackIncreaseOf) {
    long stacks = 0;
    for (Integer tier : expanderTiers) {
      // Each negative grant is zeroed before adding. The total is kept in a long and capped at
      // Integer.MAX_VALUE below.
      stacks += Math.max(0, stackIncreaseOf.applyAsInt(tier));
    }
    return new SlotCapacity((int) Math.min(Integer.MAX_VALUE, stacks));
  }

  /** The bonus, in stacks of the item. Zero with no expanders aboard. */
  public int bonusStacks() {
    return bonusStacks;
  }

  /** How many of an item one slot can hold, given how many one would hold by default. */
  public int limit(int maxStackSize) {
    // The slot limit is maxStackSize × (1 + bonus), computed in long and capped at int's maximum.
    // A max stack size of 64 with a bonus of 2 gives 192.
    return (int) Math.min(Integer.MAX_VALUE, (long) maxStackSize * (1 + (long) bonusStacks));
  }

  @Override
  public boolean equals(Object other) {
    // Equality depends on bonusStacks alone, matching hashCode.
    return other instanceof SlotCapacity && ((SlotCapacity) other).bonusStacks == bonusStacks;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(bonusStacks);
  }

  @Override
  public String toString() {
    return "SlotCapacity[bonusStacks=" + bonusStacks + "]";
  }
}
