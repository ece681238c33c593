/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.container;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;

/**
 * Int values a container sends to its client window. The game sends a window property as a
 * 16-bit number, so value i goes as two properties: 2i its low half and 2i+1 its high half.
 */
public class WindowValues {
    private final IntSupplier[] suppliers;
    /** Server: the values last sent; client: the values received. */
    private final int[] values;

    /** @param suppliers the server's live values, read in index order */
    public WindowValues(IntSupplier[] suppliers) {
        this.suppliers = suppliers;
        this.values = new int[suppliers.length];
    }

    public int get(int index) {
        return values[index];
    }

    /**
     * Sends every value as it is now to a listener that has just joined; the others get changes
     * through {@link #detectAndSendChanges}, which alone moves the last-sent values.
     */
    public void addListener(Container container, IContainerListener listener) {
        for (int i = 0; i < suppliers.length; i++) {
            send(container, listener, i, suppliers[i].getAsInt());
        }
    }

    /** Sends the values that changed since they were last sent. */
    public void detectAndSendChanges(Container container, List<IContainerListener> listeners) {
        for (int i = 0; i < suppliers.length; i++) {
            int now = suppliers[i].getAsInt();
            if (now != values[i]) {
                values[i] = now;
                for (IContainerListener listener : listeners) {
                    send(container, listener, i, now);
                }
            }
        }
    }

    private static void send(Container container, IContainerListener listener, int index, int value) {
        listener.sendWindowProperty(container, 2 * index, value & 0xFFFF);
        listener.sendWindowProperty(container, 2 * index + 1, value >>> 16);
    }

    /** Client: takes one half; the game may hand it over sign-extended from 16 bits. */
    public void updateProgressBar(int id, int data) {
        int index = id / 2;
        int half = data & 0xFFFF;
        values[index] = id % 2 == 0 ? (values[index] & 0xFFFF0000) | half : (values[index] & 0xFFFF) | half << 16;
    }
}
