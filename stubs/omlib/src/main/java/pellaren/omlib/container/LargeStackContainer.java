/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.container;

import net.minecraft.inventory.Container;

/**
 * A container with {@link LargeStackSlot}s. The host's container fills and merges each slot up to
 * the slot's own limit and passes slot contents to the client whole, so stacks above 64 need
 * nothing more here: the slot and its item handler carry the limits.
 */
public abstract class LargeStackContainer extends Container {
}
