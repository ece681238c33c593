/*
 * Checks that LargeStackItemHandler saves and restores slot counts larger than a plain ItemStack
 * save keeps. The overridden getSlotLimit caps every slot at 256.
 */
package pellaren.omlib.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.init.Bootstrap;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

class LargeStackItemHandlerTest {

    private static LargeStackItemHandler handler() {
        return new LargeStackItemHandler(2) {
            @Override
            public int getSlotLimit(int slot, ItemStack stack) {
                return 4 * 64;
            }
        };
    }

    /** A stack saves its count as a byte; 200 would come back as -56. */
    @Test
    void countsAbove127SurviveASave() {
        Bootstrap.register();
        LargeStackItemHandler saved = handler();
        // 300 coal into a slot capped at 256 returns the 300 - 256 = 44 left over.
        assertEquals(44, saved.insertItem(1, new ItemStack(Items.COAL, 300), false).getCount());

        LargeStackItemHandler loaded = handler();
        // The count goes into NBT and back into a fresh handler, so 256 must survive rather than
        // wrap as a byte.
        loaded.deserializeNBT(saved.serializeNBT());
        assertEquals(256, loaded.getStackInSlot(1).getCount());
        assertEquals(Items.COAL, loaded.getStackInSlot(1).getItem());
        // Asking for 100 gives 64, coal's own stack size, though the slot holds 256.
        assertEquals(64, loaded.extractItem(1, 100, false).getCount());
    }
}
