/*
 * Adds tooltip lines for ownership wand stacks and leaves every other item's lines untouched. It
 * appends four usage lines and then one line whose key depends on whether the stack's spread mode
 * is on.
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import pellaren.openmodularturrets.item.OwnershipWandItem;

@Environment(EnvType.CLIENT)
public final class OwnershipWandTooltip {
    private static final String KEY_PREFIX = "tooltip.openmodularturrets.ownership_wand.";

    private OwnershipWandTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        // Returns before adding anything for other items, so callers may pass every stack.
        if (!(stack.method_7909() instanceof OwnershipWandItem)) {
            return;
        }
        // Usage lines, then the current spread mode.
        for (String usage : List.of("desc1", "desc2", "desc3", "desc4")) {
            lines.add(class_2561.method_43471(KEY_PREFIX + usage).method_27692(class_124.field_1080));
        }
        // The spread state is read from this stack, so each wand shows its own mode.
        lines.add(class_2561.method_43471(KEY_PREFIX + (OwnershipWandItem.isSpreading(stack) ? "spread_on" : "spread_off"))
                .method_27692(class_124.field_1075));
    }
}
