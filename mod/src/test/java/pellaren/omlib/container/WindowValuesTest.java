/*
 * Checks that WindowValues gets full int values to a client even when each value on the way is cut
 * to a short, as the game's window-property channel does. The server instance reads live ints
 * through suppliers. The client instance starts at zeros and learns values only through
 * updateProgressBar, which the listener calls from sendWindowProperty. addListener pushes the
 * first full set, and detectAndSendChanges pushes again after a supplier's value has moved.
 */
package pellaren.omlib.container;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

class WindowValuesTest {

    /** The game sends a window property as a short; the host stand-in passes the int whole. */
    @Test
    void valuesSurviveAWireOf16BitProperties() {
        int[] live = {3_000_000, -5};
        // The suppliers read the live array on each call, so changing live[0] later changes what
        // the server reports.
        WindowValues server = new WindowValues(new IntSupplier[]{() -> live[0], () -> live[1]});
        WindowValues client = new WindowValues(new IntSupplier[]{() -> 0, () -> 0});
        Container container = new Container() {
            @Override
            public boolean canInteractWith(EntityPlayer player) {
                return true;
            }
        };
        IContainerListener wire = new IContainerListener() {
            @Override
            public void sendAllContents(Container c, NonNullList<ItemStack> items) {
            }

            @Override
            public void sendSlotContents(Container c, int slot, ItemStack stack) {
            }

            @Override
            public void sendWindowProperty(Container c, int id, int value) {
                // The cast keeps only the low 16 bits, so client.get can return 3,000,000 only if
                // WindowValues sends each int as more than one property.
                client.updateProgressBar(id, (short) value);
            }
        };
        server.addListener(container, wire);
        assertEquals(3_000_000, client.get(0));
        assertEquals(-5, client.get(1));

        // 70,000 is also past a short's range. Index 1 still expects -5 after the resend.
        live[0] = 70_000;
        server.detectAndSendChanges(container, List.of(wire));
        assertEquals(70_000, client.get(0));
        assertEquals(-5, client.get(1));
    }
}
