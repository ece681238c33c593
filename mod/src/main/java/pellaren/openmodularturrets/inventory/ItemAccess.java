package pellaren.openmodularturrets.inventory;

import java.util.function.Predicate;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * A handle onto a range of a container's slots together with the rules for inserting into
 * and extracting from them.
 */
public record ItemAccess(class_1263 container, int firstSlot, int slotCount,
                         Predicate<class_1799> canInsert, Predicate<class_1799> canExtract) {

    /** An input that accepts anything put into it and hands nothing out. */
    public static ItemAccess insertOnly(class_1263 container) {
        // Covers every slot from index 0; the extract predicate rejects every stack.
        return new ItemAccess(container, 0, container.method_5439(), stack -> true, stack -> false);
    }
}
