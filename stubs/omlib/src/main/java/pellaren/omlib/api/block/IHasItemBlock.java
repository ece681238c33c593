/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.block;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

/**
 * A block that brings its own item, which the registration makes for it instead of a plain
 * {@link ItemBlock}.
 */
public interface IHasItemBlock {

    ItemBlock getItemBlock(Block block);
}
